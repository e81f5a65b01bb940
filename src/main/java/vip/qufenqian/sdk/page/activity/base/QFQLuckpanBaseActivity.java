/*
 * Activity base that locks portrait orientation, loads one feed ad and renders it into a container
 * that a subclass supplies. initAd requests a single ad, then inflates a layout that matches the
 * ad's image mode and fills in its title, description, logo and images. It then calls bindData to
 * register the click handling and showFlashAnimation to pulse the background frame.
 * lucypanAdContainer, adBackgroundFl and luckpanContinueRewardBtn are never assigned here, so a
 * subclass must set them before initAd runs. isExit decides whether the continue button counts as
 * an ad click, and download-type ads get a listener tracked per view in a weak map.
 */
package vip.qufenqian.sdk.page.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQAppDownloadListener;
import vip.qufenqian.sdk.QFQFeedAd;
import vip.qufenqian.sdk.QFQImage;
import vip.qufenqian.sdk.QFQNativeAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;

public class QFQLuckpanBaseActivity extends QFQBaseActivity {

    /**
     * Public static request codes. Of these, only LUCKPAN_REWARD_NORMAL_REQUESTCODE is used here,
     * passed to finishActivity when the ad's button is tapped.
     */
    public static int LUCKPAN_REWARD_VIDEO_REQUESTCODE = 3301;
    public static int LUCKPAN_REWARD_NORMAL_REQUESTCODE = 3302;

    public static int PUNCH_REWARD_VIDEO_REQUESTCODE = 3303;

    /**
     * Set to this activity in onCreate. resetHeight and showFlashAnimation use it for the screen
     * width and dp conversion, so they must not run before onCreate.
     */
    protected Context context;

    /**
     * Built from the application context rather than the activity, and used to load ad image URLs
     * into ImageViews.
     */
    protected AQuery mQuery;
    /**
     * Holds the most recently loaded ad. Each successful load overwrites it and adView, and
     * bindData works on whatever the two hold at that moment.
     */
    private QFQFeedAd adModel;
    private View adView;
    /**
     * Keys are held weakly, so an entry drops once its ad view is no longer strongly referenced.
     * Each download listener checks this map to see whether it is still the one registered for its
     * view.
     */
    protected Map<View, QFQAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    /**
     * While this is true, bindData leaves luckpanContinueRewardBtn out of the clickable views, so
     * tapping it does not go through the ad. A subclass sets it false to make the button an ad
     * click.
     */
    protected boolean isExit = true;

    /**
     * If these are still null when initAd or showFlashAnimation runs, removeAllViews or
     * getLayoutParams throws a NullPointerException.
     */
    protected FrameLayout lucypanAdContainer;
    protected FrameLayout adBackgroundFl;
    protected Button luckpanContinueRewardBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = this;

        mQuery = new AQuery(getApplicationContext());
    }

    /**
     * imageHeight is not used as a height: it is passed to resetHeight as a dp amount subtracted
     * from the screen width. The container is cleared first, so repeated calls replace the old ad
     * instead of stacking views.
     */
    protected void initAd(String codeId, int imageHeight) {
        lucypanAdContainer.removeAllViews();

        int imageWidth = 640;
        int imageHeight1 = 320;

        // Asks for exactly one ad with a fixed accepted image size of 640x320, whatever
        // imageHeight is.
        QFQAdSlot adSlot = new QFQAdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight1)
                .setAdCount(1)
                .build();

        QFQ.getAdManager().createAdLoader(this).loadFeedAd(adSlot, new QFQAdLoader.FeedAdListener() {

            @Override
            public void onError(int i, String s) {
                // A failure only logs the message, and the container stays empty because it was
                // cleared above.
                Log.i("abc123", s);
            }

            @Override
            public void onFeedAdLoad(List<QFQFeedAd> list) {
                // A null list is treated as empty, so no ad means nothing is inflated. When
                // several ads arrive, only the first is used.
                if (null == list) {
                    list = new ArrayList<>(0);
                }
                if (list.size() > 0) {
                    adModel = list.get(0);
                    // Modes 2 and 3 share the large-picture layout, 4 uses the three-image layout
                    // and 5 the video layout. Any other mode leaves the container empty and skips
                    // bindData and the animation.
                    switch (adModel.getImageMode()) {
                        case 2:
                        case 3: {
                            adView = LayoutInflater.from(QFQLuckpanBaseActivity.this).inflate(R.layout.qfq_listitem_ad_large_pic, null);
                            TextView titleTv = adView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTv = adView.findViewById(R.id.tv_listitem_ad_desc);

                            ImageView iv = adView.findViewById(R.id.iv_listitem_image);
                            ImageView iconIv = adView.findViewById(R.id.adDefaultIcon);
                            resetHeight(iv, imageHeight);
                            lucypanAdContainer.addView(adView);

                            titleTv.setText(adModel.getTitle());
                            descTv.setText(adModel.getDescription());
                            iconIv.setImageBitmap(adModel.getAdLogo());

                            // Only the first image is shown. A missing or invalid image leaves the
                            // ImageView as the layout defines it.
                            if (adModel.getImageList() != null && !adModel.getImageList().isEmpty()) {
                                QFQImage image = adModel.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    mQuery.id(iv).image(image.getImageUrl());
                                }
                            }

                            bindData();
                            showFlashAnimation();
                            break;
                        }
                        case 4: {
                            adView = LayoutInflater.from(QFQLuckpanBaseActivity.this).inflate(R.layout.qfq_listitem_ad_group_pic, null);
                            lucypanAdContainer.addView(adView);

                            TextView titleTv = adView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTv = adView.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView iv1 = adView.findViewById(R.id.iv_listitem_image1);
                            ImageView iv2 = adView.findViewById(R.id.iv_listitem_image2);
                            ImageView iv3 = adView.findViewById(R.id.iv_listitem_image3);
                            ImageView iconIv = adView.findViewById(R.id.adDefaultIcon);

                            LinearLayout imgLayout = adView.findViewById(R.id.layout_image_group);
                            titleTv.setText(adModel.getTitle());
                            descTv.setText(adModel.getDescription());
                            iconIv.setImageBitmap(adModel.getAdLogo());

                            // With fewer than three images none are loaded, although the texts and
                            // the logo are still set.
                            if (adModel.getImageList() != null && adModel.getImageList().size() >= 3) {
                                QFQImage image1 = adModel.getImageList().get(0);
                                QFQImage image2 = adModel.getImageList().get(1);
                                QFQImage image3 = adModel.getImageList().get(2);

                                if (image1 != null && image1.isValid()) {
                                    mQuery.id(iv1).image(image1.getImageUrl());
                                }

                                if (image2 != null && image2.isValid()) {
                                    mQuery.id(iv2).image(image2.getImageUrl());
                                }

                                if (image3 != null && image3.isValid()) {
                                    mQuery.id(iv3).image(image3.getImageUrl());
                                }
                            }

                            resetHeight(imgLayout, imageHeight);
                            bindData();
                            showFlashAnimation();
                            break;
                        }
                        case 5: {
                            adView = LayoutInflater.from(QFQLuckpanBaseActivity.this).inflate(R.layout.qfq_listitem_ad_large_video, null);
                            TextView titleTv = adView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTv = adView.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView iconIv = adView.findViewById(R.id.adDefaultIcon);
                            FrameLayout iv = adView.findViewById(R.id.iv_listitem_video);
                            resetHeight(iv, imageHeight);
                            lucypanAdContainer.addView(adView);

                            titleTv.setText(adModel.getTitle());
                            descTv.setText(adModel.getDescription());
                            iconIv.setImageBitmap(adModel.getAdLogo());

                            // Every video callback is empty, so playback events are ignored.
                            adModel.setVideoAdListener(new QFQFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(QFQFeedAd adModel) {

                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {

                                }

                                @Override
                                public void onVideoAdStartPlay(QFQFeedAd adModel) {

                                }

                                @Override
                                public void onVideoAdPaused(QFQFeedAd adModel) {

                                }

                                @Override
                                public void onVideoAdContinuePlay(QFQFeedAd adModel) {

                                }
                            });
                            if (adView != null) {
                                View videoView = adModel.getAdView();
                                // An Android view can have only one parent, and addView throws
                                // IllegalStateException for a child that already has one, so the
                                // video view is attached only while it is unparented.
                                // removeAllViews first clears whatever the frame already holds.
                                if (videoView != null && videoView.getParent() == null) {
                                    // 移除自动生成的view
                                    iv.removeAllViews();
                                    iv.addView(videoView);
                                }
                            }

                            bindData();

                            showFlashAnimation();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
    }

    //为自渲染广告注册广告交互类型
    protected void bindData() {
        // Registers adView, plus the continue button when allowed, with the SDK as both the click
        // and the creative views. This relies on adModel and adView having been set by initAd,
        // which is its only caller here.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);

        //自渲染添加继续领取按钮
        if (null != luckpanContinueRewardBtn && !isExit) {
            clickViews.add(luckpanContinueRewardBtn);
        }

        adModel.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews, new QFQNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, QFQNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, QFQNativeAd ad) {
                // Of the registered views only luckpanContinueRewardBtn is a Button, since adView
                // is cast to ViewGroup. Tapping it finishes any activity started with
                // LUCKPAN_REWARD_NORMAL_REQUESTCODE and then closes this one.
                if (null != ad && view instanceof Button) {
                    finishActivity(LUCKPAN_REWARD_NORMAL_REQUESTCODE);
                    finish();
                }
            }

            @Override
            public void onAdShow(QFQNativeAd ad) {

            }
        });

        // Only interaction type 4 gets this activity for app downloads and a tracked download
        // listener; other types get nothing more here.
        switch (adModel.getInteractionType()) {
            case 4:
                adModel.setActivityForDownloadApp(this);
                bindDownloadListener(adView, adModel);
                break;
            default:
                break;
        }
    }

    /**
     * Sets a new listener on the ad and records it under the view. A later call for the same view
     * replaces the map entry, so the older listener's isListenerCurrent turns false.
     */
    protected void bindDownloadListener(final View view, QFQFeedAd adModel) {
        QFQAppDownloadListener downloadPauseListener = new QFQAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isListenerCurrent()) {

                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isListenerCurrent()) {

                }
                if (totalBytes > 0) {

                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isListenerCurrent()) {

                }
                if (totalBytes > 0) {

                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isListenerCurrent()) {

                }
            }

            private boolean isListenerCurrent() {
                // Identity comparison: true only if this exact listener object is the map's
                // current entry for the view.
                return mTTAppDownloadListenerMap.get(view) == this;
            }

            @Override
            public void onInstalled(String s, String s1) {
                if (!isListenerCurrent()) {

                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String s, String s1) {
                if (!isListenerCurrent()) {

                }
            }
        };
        adModel.setDownloadListener(downloadPauseListener);
        mTTAppDownloadListenerMap.put(view, downloadPauseListener);
    }

    /**
     * Width is the screen width minus imageHeight converted from dp, and height is width / 1.78
     * truncated. Example: a 1080 px screen with 30 dp becoming 90 px gives width 990 and height
     * 556. The view must already have layout params.
     */
    protected void resetHeight(View view, int imageHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = QFQDisplayUtil.getScreenWidthPixels(context);
        lp.width = w - QFQDisplayUtil.dip2px(context, imageHeight);
        lp.height = (int) (lp.width / 1.78);
        view.setLayoutParams(lp);
    }

    private void showFlashAnimation() {
        // The cast requires adBackgroundFl to sit in a FrameLayout, otherwise it throws
        // ClassCastException. Example: with w = 1080 and 70 dp converted to 210 px, the frame
        // becomes 870 wide and 720 (1080 / 1.5) tall.
        FrameLayout.LayoutParams adBackgroundLp = (FrameLayout.LayoutParams) adBackgroundFl.getLayoutParams();
        int w = QFQDisplayUtil.getScreenWidthPixels(context);
        adBackgroundLp.width = w - QFQDisplayUtil.dip2px(context, 70.0f);
        adBackgroundLp.height = (int) (w / 1.5);
        adBackgroundFl.setLayoutParams(adBackgroundLp);

        // true makes both animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Fades from opaque to transparent over one second, then back, repeating forever because
        // -1 means infinite.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        // X scales from half to full width while Y stays at 1, pivoting on the horizontal center
        // and bottom edge. It restarts every second, so the frame repeatedly grows outward from
        // its middle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(-1);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        // setAnimation attaches the set without calling startAnimation, so it plays once the view
        // is next drawn.
        adBackgroundFl.setAnimation(animationSet);
    }

}
