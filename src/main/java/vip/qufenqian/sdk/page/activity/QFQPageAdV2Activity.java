/*
 * Shows one native ad inside a red-packet style card, with a close button that stays disabled
 * until a countdown ends or loading fails. onCreate sizes the card and the ad image from the
 * screen width and starts the get-button animation. It then asks the SDK ad loader for one native
 * ad, using the "codeId" intent extra. On success, the first ad's logo, description and first
 * valid image fill the views, and the countdown starts. The card, image and get button are
 * registered for the ad's click handling, and a creative click finishes the page.
 */
package vip.qufenqian.sdk.page.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQAppDownloadListener;
import vip.qufenqian.sdk.QFQImage;
import vip.qufenqian.sdk.QFQNativeAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;

public class QFQPageAdV2Activity extends QFQBaseActivity implements View.OnClickListener {

    private RelativeLayout redpackRl;
    private TextView adDownTv;
    private ImageView adIv;
    private TextView adContent;
    private ImageView adGet;
    private ImageView adDefaultIv;
    private RelativeLayout closeBtnRl;
    private ImageView countdownIv;
    private TextView countDownTv;
    private QFQAdLoader mTTAdNative;
    private AQuery mAQuery;
    /**
     * Runs for four seconds with one-second ticks. Each tick shows the whole seconds left and
     * hides the close icon; for example, 2600 ms left shows "2". When under a second remains, or
     * on finish, the text is cleared, the icon is shown and the close area is enabled, so both
     * paths end in the same state.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            int i = (int) millisUntilFinished / 1000;
            if (i > 0) {
                countDownTv.setText(i + "");
                countdownIv.setVisibility(View.GONE);
            } else {
                countDownTv.setText("");
                countdownIv.setVisibility(View.VISIBLE);
                closeBtnRl.setEnabled(true);
            }
        }

        @Override
        public void onFinish() {
            countDownTv.setText("");
            countdownIv.setVisibility(View.VISIBLE);
            closeBtnRl.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Uses the same alpha animation pair that closeAction applies on exit.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_page_ad_v2);
        initLayout();
        // 初始化广告
        Intent intent = getIntent();
        String gdtId = intent.getStringExtra("codeId");
        initAd(gdtId);
    }

    private void initLayout() {
        redpackRl = findViewById(R.id.redpackRl);
        adDownTv = findViewById(R.id.adDownTv);
        adIv = findViewById(R.id.adIv);
        adContent = findViewById(R.id.adContent);
        adGet = findViewById(R.id.adGet);
        adDefaultIv = findViewById(R.id.adDefaultIv);
        closeBtnRl = findViewById(R.id.closeBtnRl);
        countdownIv = findViewById(R.id.countdownIv);
        countDownTv = findViewById(R.id.countDownTv);

        adGet.setOnClickListener(this);
        closeBtnRl.setOnClickListener(this);
        // Closing stays disabled until the timer's last second, a load error, or a null first ad.
        closeBtnRl.setEnabled(false);

        ViewGroup.LayoutParams layoutParams = redpackRl.getLayoutParams();
        // Card width is a fixed fraction of the screen width, and its height is a fixed multiple
        // of that width. On a 1080 px wide screen this gives 878 x 1108 px, with each int cast
        // truncating.
        layoutParams.width = (int) (0.8133333333333334 * QFQDisplayUtil.getScreenWidthPixels(this));
        layoutParams.height = (int) (1.2622950819672132 * layoutParams.width);
        redpackRl.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = adIv.getLayoutParams();
        // The ad image follows the same scheme: a 1080 px screen gives 774 x 417 px.
        layoutParams1.width = (int) (0.7173333333333334 * QFQDisplayUtil.getScreenWidthPixels(this));
        layoutParams1.height = (int) (0.5390334572490706 * layoutParams1.width);
        adIv.setLayoutParams(layoutParams1);
        getAnim();
    }

    /**
     * 获奖动画
     */
    private void getAnim(){
        // The drawable must be an animation-list resource, or the cast throws ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.qfq_page_ad_get_anim);
        adGet.setImageDrawable(anim);
        anim.start();
    }

    private void initAd(String gdtId) {
        // 开始获取广告数据
        mAQuery = new AQuery(this);
        // Both the image loader and the ad loader must exist before loadBannerAd's callback uses
        // them.
        mTTAdNative = QFQ.getAdManager().createAdLoader(this);
        loadBannerAd(gdtId);
    }

    private void loadBannerAd(String gdtId){
        // Requests exactly one native ad of type 1, with deep links allowed and a 600 x 257
        // accepted image size.
        QFQAdSlot adSlot = new QFQAdSlot.Builder()
                .setCodeId(gdtId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();
        //加载广告
        mTTAdNative.loadNativeAd(adSlot, new QFQAdLoader.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // On failure the close button is unlocked at once, and the countdown never starts.
                Toast.makeText(getApplicationContext(), "暂没有广告，可稍后再试", Toast.LENGTH_LONG).show();
                countdownIv.setVisibility(View.VISIBLE);
                closeBtnRl.setEnabled(true);
            }
            @Override
            public void onNativeAdLoad(List<QFQNativeAd> list) {
                //渲染广告
                if (list.get(0) == null) {
                    countdownIv.setVisibility(View.VISIBLE);
                    closeBtnRl.setEnabled(true);
                    return;
                }
                // The countdown starts only once an ad is present, so the close delay is counted
                // from rendering.
                countDownTimer.start();

                final QFQNativeAd mTTAd = list.get(0);
                //获取到广告信息后渲染View组件展示广告
                adDefaultIv.setImageBitmap(mTTAd.getAdLogo());
                adContent.setText(mTTAd.getDescription());
                // The image is skipped when the list is null or empty, or its first entry is null
                // or invalid. The logo and description are still set.
                if (mTTAd.getImageList() != null && !mTTAd.getImageList().isEmpty()) {
                    QFQImage image = mTTAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        //填充真实广告数据到view中
                        ImageOptions options = new ImageOptions();
                        // Corners are rounded by 20 dp converted to this device's pixels.
                        options.round = QFQDisplayUtil.dip2px(QFQPageAdV2Activity.this, 20);
                        mAQuery.id(adIv).image(image.getImageUrl(), options);
                    }
                }
                // Interaction type 4 is the only case that attaches this activity and the download
                // listener to the ad.
                switch (mTTAd.getInteractionType()) {
                    case 4:
                        mTTAd.setActivityForDownloadApp(QFQPageAdV2Activity.this);
                        mTTAd.setDownloadListener(mDownloadListener); // 注册下载监听器
                        break;
                    default:
                        break;
                }
                List<View> imgList = new ArrayList<>();
                imgList.add(adIv);
                List<View> ctaList = new ArrayList<>();
                ctaList.add(adGet);
                // The whole card is the container, the image the creative view and the get button
                // the call-to-action view; no further view list is passed.
                mTTAd.registerViewForInteraction(redpackRl, imgList, ctaList, null, new QFQNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, QFQNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, QFQNativeAd ad) {
                        // A creative click closes the page without the fade that closeAction adds.
                        if (ad != null) {
                            //点击关闭广告
                            finish();//关闭广告页面
                        }
                    }
                    @Override
                    public void onAdShow(QFQNativeAd ad) {

                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the close area acts here, and its clicks arrive only once it is enabled.
        if (v.getId() == R.id.closeBtnRl) {
            // 关闭广告
            closeAction();
        } else if (v.getId() == R.id.adGet) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAction();
    }

    private void closeAction() {
        finish();
        // Must follow finish so the fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views of a destroyed activity.
        countDownTimer.cancel();
    }

    /**
     * apk下载监听器
     */
    private final QFQAppDownloadListener mDownloadListener = new QFQAppDownloadListener() {
        @Override
        public void onIdle() {
            if (adGet != null) {

            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (adGet != null) {
                if (totalBytes <= 0L) {

                }
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (adGet != null) {

            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (adGet != null) {

            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (adGet != null) {

            }

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (adGet != null) {

            }

        }
    };
}
