/*
 * Shows an auto-scrolling image banner built from a JazzyViewPager and a line indicator, which
 * must be inflated as this layout's children. onFinishInflate looks up both views, creates the
 * handler and swaps in a slower scroller; only after that can setData, setMainTopBannerData or
 * getData fill the pager. Each adapter shows one image per item and mirrors the selected item's
 * title into a title bar. The handler advances one page every three seconds, pauses while the user
 * drags, and resumes when scrolling stops. Attach and detach restart and cancel the timer, so it
 * runs only while the view is in a window.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.pririrex.www.entities.BannerItem;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.viewpagerindicator.LinePageIndicator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainListBanner extends RelativeLayout {

    private JazzyViewPager mViewPager;
    private LinePageIndicator mIndicator;

    private AQuery mAQ;
    private Handler mHandler;

    public MainListBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AQuery is bound to this view, so the adapters' id lookups find the title views inside
        // the banner and getData can run its request.
        mAQ = new AQuery(this);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again after a detach restarts the timer. Pending updates are removed first, so
        // only one cycle runs. Before any data is set, the adapter is null and nothing is
        // scheduled.
        if (mHandler != null && mViewPager != null && mViewPager.getAdapter() != null) {
            mHandler.removeMessages(BannerHandler.MSG_UPDATE_IMAGE);
            updateBanner();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Passing null clears every pending message, which stops auto-scroll and drops the
            // queued messages.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mViewPager = (JazzyViewPager) findViewById(R.id.viewPager);
        mIndicator = (LinePageIndicator) findViewById(R.id.indicator);
        // The view is passed through a WeakReference, which handleMessage checks before acting on
        // any message.
        mHandler = new BannerHandler(new WeakReference<>(this));

        try {
            // 通过反射给viewpager设置变速器
            Field field = ViewPager.class.getDeclaredField("mScroller");
            // mScroller is a private ViewPager field, so setAccessible is needed. If the lookup or
            // the assignment throws, the pager keeps its default scroller and pages change at the
            // default speed.
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), sInterpolator);
            field.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps up to four pages on each side of the current one alive, so banners with up to nine
        // items are not rebuilt while paging.
        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * Null or empty lists are ignored, and any current pages stay. The list is copied, so later
     * changes by the caller do not reach the adapter.
     */
    public void setData(List<BannerItem> data) {
        if (data != null && data.size() > 0) {
            BannerAdapter adapter = new BannerAdapter(new ArrayList<>(data));
            mIndicator.setOnPageChangeListener(adapter);
            mViewPager.setAdapter(adapter);
            if(data.size()>=2)
                mIndicator.setVisibility(VISIBLE);
            else{
                mIndicator.setVisibility(GONE);
            }
            // A second setData call adds another pending update. The handler drops any
            // still-pending update whenever it handles a message, so the two cycles merge into
            // one.
            updateBanner();
            mIndicator.setViewPager(mViewPager);
        }
    }

    public void setMainTopBannerData(List<NewsItem> data) {
        if (data != null && data.size() > 0) {
            // The caller's list is kept without copying.
            NewBannerAdapter adapter = new NewBannerAdapter(data);
            mIndicator.setOnPageChangeListener(adapter);
            mViewPager.setAdapter(adapter);
            if(data.size()>=2) {
                mIndicator.setVisibility(VISIBLE);
            } else{
                mIndicator.setVisibility(GONE);
            }
            updateBanner();
            mIndicator.setViewPager(mViewPager);
        }

    }

    /**
     * Schedules message 1, MSG_UPDATE_IMAGE, with the current page in arg1 and due after
     * MSG_DELAY. The handler starts from that arg1, not from its own field.
     */
    private void updateBanner() {
        final Message msg = mHandler.obtainMessage(1);
        msg.arg1 = mViewPager.getCurrentItem();
        mHandler.sendMessageDelayed(msg, BannerHandler.MSG_DELAY);
    }

    /**
     * Fetches banner JSON for the current channel and feeds it to setData. When no array arrives,
     * nothing changes.
     */
    public void getData() {
        String url = ServerUrls.MAIN_SERVER + ServerUrls.INDEX + CommonUtils.getUmengChannel(getContext());
        mAQ.ajax(url, JSONArray.class, new AjaxCallback<JSONArray>(){
            @Override
            public void callback(String url, JSONArray jArray,
                                 AjaxStatus status) {
                super.callback(url, jArray, status);
                if(jArray != null) {
                    List<BannerItem> data = new ArrayList<>();
                    for(int i = 0; i < jArray.length(); i++) {
                        // Each element is parsed on its own, so one that is not a JSON object is
                        // skipped and the rest still load.
                        try {
                            JSONObject jObject = jArray.getJSONObject(i);
                            data.add(new Gson().fromJson(jObject.toString(), BannerItem.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setData(data);
                }
            }

        });
    }

    /**
     * Serves one ImageView per BannerItem. It also listens for page changes, so it drives both the
     * title bar and the auto-scroll pause.
     */
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private ArrayList<BannerItem> dataList;

        public BannerAdapter(ArrayList<BannerItem> dataList) {
            this.dataList = dataList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            final BannerItem banner = dataList.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Images load through Glide with a default placeholder. On failure, the error image
            // depends on CommonUtils.isDigitToolsHome().
            Glide.with(imageView.getContext()).load(CommonUtils.getFullImageUrl(banner.getImage())).asBitmap()
                    .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                    .placeholder(R.drawable.default_background)
                    .into(imageView);

            onPageSelected(0);
            imageView.setOnClickListener(new AppEntityClickListener(banner.getApp(), banner.getLink(), getContext()));
            container.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The view is registered with the JazzyViewPager under its position. destroyItem later
            // looks the view up by that position to remove it.
            mViewPager.setObjectForPosition(imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = mViewPager.findViewFromObject(position);
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Titles are written through AQuery ids in the banner layout. A non-empty title is
            // shown with the banner_title_bg backdrop; an empty one hides the text and clears the
            // backdrop with resource 0.
            final BannerItem banner = dataList.get(arg0);

            if(!StringUtils.isEmpty(banner.getTitle())) {
                mAQ.id(R.id.bannerTitle).visibility(VISIBLE).text(banner.getTitle());
                mAQ.id(R.id.titleRoot).background(R.drawable.banner_title_bg);;
            } else {
                mAQ.id(R.id.bannerTitle).visibility(GONE).text("");
                mAQ.id(R.id.titleRoot).background(0);;
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Dragging sends MSG_KEEP_SILENT, which does nothing itself but makes the handler drop
            // the pending auto-advance. Returning to idle schedules a fresh one, so the next
            // advance comes three seconds after the user lets go.
            switch (arg0) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    final Message msg = mHandler.obtainMessage(BannerHandler.MSG_KEEP_SILENT);
                    msg.arg1 = mViewPager.getCurrentItem();
                    mHandler.sendMessage(msg);
                    break;

                case ViewPager.SCROLL_STATE_IDLE:
                    updateBanner();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Works like BannerAdapter for paging, titles and the timer, but for NewsItem entries. The
     * image is the item's first image URL, or an empty string when it has none, and it is cropped
     * to fill. A tap uses only the item's app entry.
     */
    private class NewBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        private List<NewsItem> banners;

        public NewBannerAdapter(List<NewsItem> banners) {
            this.banners = banners;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            final NewsItem banner = banners.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(imageView.getContext())
                    .load(CommonUtils.getFullImageUrl(banner.getImages() != null && banner.getImages().length > 0 ? banner.getImages()[0] : "")).asBitmap()
                    .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj :R.drawable.default_background)
                    .placeholder(R.drawable.default_background)
                    .into(imageView);

            onPageSelected(0);
            imageView.setOnClickListener(new AppEntityClickListener(banner.getApp(), container.getContext()));

            container.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mViewPager.setObjectForPosition(imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = mViewPager.findViewFromObject(position);
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            final NewsItem banner = banners.get(arg0);

            if(!StringUtils.isEmpty(banner.getTitle())) {
                mAQ.id(R.id.bannerTitle).visibility(VISIBLE).text(banner.getTitle());
                mAQ.id(R.id.titleRoot).background(R.drawable.banner_title_bg);;
            } else {
                mAQ.id(R.id.bannerTitle).visibility(GONE).text("");
                mAQ.id(R.id.titleRoot).background(0);;
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    final Message msg = mHandler.obtainMessage(BannerHandler.MSG_KEEP_SILENT);
                    msg.arg1 = mViewPager.getCurrentItem();
                    mHandler.sendMessage(msg);
                    break;

                case ViewPager.SCROLL_STATE_IDLE:
                    updateBanner();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Bound to the Looper of the thread that created it, here the one running onFinishInflate.
     */
    private class BannerHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        /**
         * The delay between automatic page changes, in milliseconds.
         */
        protected static final long MSG_DELAY = 3000;

        private int currentItem = 0;

        private WeakReference<MainListBanner> weakReference;

        protected BannerHandler(WeakReference<MainListBanner> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            MainListBanner banner = weakReference.get();
            if (banner != null) {
                // 任何消息都会先取消待执行的自动轮播
                if (banner.mHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                    banner.mHandler.removeMessages(MSG_UPDATE_IMAGE);
                }
                currentItem = msg.arg1;
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        currentItem++;
                        // Wraps past the last page. With three banners and arg1 of 2, currentItem
                        // becomes 3, which is not less than the count, so it resets to 0 and the
                        // pager animates back to the first page.
                        currentItem = currentItem >= mViewPager.getAdapter().getCount() ? 0 : currentItem;
                        banner.mViewPager.setCurrentItem(currentItem, true);
                        // Rescheduling keeps the cycle going. The new message reads the pager's
                        // current item, which is the target just set.
                        banner.updateBanner();
                        break;
                    case MSG_KEEP_SILENT:
                        break;
                    case MSG_BREAK_SILENT:
                        banner.updateBanner();
                        break;
                    case MSG_PAGE_CHANGED:
                        currentItem = msg.arg1;
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * ViewPager 切换速度可调的Scroller
     *
     */
    private class FixedSpeedScroller extends Scroller {

        private int mDuration = 600;	//切换速度

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both overloads replace the requested duration with mDuration, so finger flings and
         * setCurrentItem animations all take 600 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * An ease-out curve, (t-1)^5 + 1, that starts fast and slows to a stop. For example, t = 0
     * gives 0, t = 0.5 gives 0.96875, and t = 1 gives 1.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };
}
