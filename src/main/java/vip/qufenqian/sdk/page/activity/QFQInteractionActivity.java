/*
 * Shows one native ad inside a red-packet style card sized from the screen width, then lets the
 * user close it or tap through. onCreate applies a fade transition, sizes the views, starts the
 * get button animation, reads the "codeId" intent extra and requests one ad through the ad loader.
 * When the ad arrives, its logo, description and first image fill the card, a countdown timer
 * starts, and the card, image and get button are registered with the ad. The countdown hides the
 * countdown image while counting and shows it when done or when loading fails.
 */
package vip.qufenqian.sdk.page.activity;

import android.annotation.SuppressLint;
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

public class QFQInteractionActivity extends QFQBaseActivity implements View.OnClickListener {

    private RelativeLayout redpackRl,closeBtnRl;
    private TextView adDownTv,adContent,countDownTv;
    private ImageView countdownIv,adIv,adGet,adDefaultIv;

    private AQuery mAQuery;
    private QFQAdLoader mTTAdNative;

    /**
     * Runs four seconds with one-second ticks, starts only after an ad loads, and is cancelled in
     * onDestroy so its callbacks do not reach the views of a destroyed activity.
     */
    private CountDownTimer countDownTimer =new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long l) {
            // The cast applies to l before dividing, so l = 2999 shows 2 - 1 = 1; once l is below
            // 1000 the result is -1 and the text is left unchanged.
            int sysTime = (int) l/1000 - 1;
            if (sysTime >= 0) {
                countDownTv.setText(sysTime + "");
            }
            countdownIv.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            countDownTv.setText("");
            countdownIv.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Attached to the ad only for interaction type 4; each callback returns early when the get
     * button is null.
     */
    private final QFQAppDownloadListener mDownloadListener = new QFQAppDownloadListener() {
        @Override
        public void onIdle() {
            if (adGet == null) {
                return;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            if (adGet == null) {
                return;
            }

            if (totalBytes <= 0L) {
            } else {
                        }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                String appName) {
            if (adGet == null) {
                return;
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                String appName) {
            if (adGet == null) {
                return;
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (adGet == null) {
                return;
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (adGet == null) {
                return;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Uses the same fade pair that closeAction applies when leaving.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_page_ad_v2);

        initLayout();

        String codeId = getIntent().getStringExtra("codeId");
        initAd(codeId);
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

        ViewGroup.LayoutParams params0 =  redpackRl.getLayoutParams();
        // Card width is a fixed fraction of the screen width and its height a fixed multiple of
        // that width: on a 1080 px screen, 1080 * 0.81333 = 878 px wide and 878 * 1.26229 = 1108
        // px tall.
        params0.width = (int)(QFQDisplayUtil.getScreenWidthPixels(this) * 0.8133333333333334);
        params0.height = (int)(params0.width * 1.2622950819672132);
        redpackRl.setLayoutParams(params0);

        ViewGroup.LayoutParams params =  adIv.getLayoutParams();
        // On the same 1080 px screen the image is 1080 * 0.71733 = 774 px wide and 878 * 0.53903 =
        // 473 px tall.
        params.width = (int)(QFQDisplayUtil.getScreenWidthPixels(this) * 0.7173333333333334);
        // height is derived from the red packet container's width
        params.height = (int)(params0.width * 0.5390334572490706);
        adIv.setLayoutParams(params);

        getAnim();
    }

    private void getAnim() {
        // The resource must be an AnimationDrawable or the cast fails; starting it here animates
        // the get button as soon as the layout shows.
        AnimationDrawable anim =  (AnimationDrawable)getResources().getDrawable(R.drawable.qfq_page_ad_get_anim);
        adGet.setImageDrawable(anim);
        anim.start();
    }

    private void initAd(String codeId){

        mAQuery = new AQuery(this);

        mTTAdNative = QFQ.getAdManager().createAdLoader(this);
        loadBannerAd(codeId);

    }

    private void loadBannerAd(String codeId){
        // Asks for exactly one native ad of type 2 with deep links enabled and images up to 1080 x
        // 1920.
        QFQAdSlot adSlot = new QFQAdSlot.Builder()
                .setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920).setNativeAdType(2).setAdCount(1)
                .build();

        mTTAdNative.loadNativeAd(adSlot, new QFQAdLoader.NativeAdListener() {
            @Override
            public void onError(int code, String message) {

                // The toast tells the user no ad is available and to try later; the countdown
                // image is shown straight away because no timer will run.
                Toast.makeText(getApplicationContext(), "暂没有广告，可稍后再试", Toast.LENGTH_LONG).show();
                countdownIv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNativeAdLoad(List<QFQNativeAd> ads) {

                // Only the first entry is used, matching the count of one in the slot; a null
                // entry shows the countdown image without starting the timer.
                if (ads.get(0) == null) {

                    countdownIv.setVisibility(View.VISIBLE);

                } else {

                    countDownTimer.start();

                    QFQNativeAd ad = ads.get(0);

                    adDefaultIv.setImageBitmap(ad.getAdLogo());
                    adContent.setText(ad.getDescription());


                    // Uses the first image only when it exists and reports itself valid, loading
                    // it through AQuery with corners rounded by 20 dp in pixels.
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        QFQImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {

                            ImageOptions imageOptions = new ImageOptions();
                            imageOptions.round = QFQDisplayUtil.dip2px(QFQInteractionActivity.this, 20);
                            mAQuery.id(adIv).image(image.getImageUrl(),imageOptions);

                        }
                    }

                    switch (ad.getInteractionType()) {
                        case 4:

                            // For interaction type 4 the ad receives this activity and
                            // mDownloadListener; other types need no extra setup.
                            ad.setActivityForDownloadApp(QFQInteractionActivity.this);
                            ad.setDownloadListener(mDownloadListener);
                            break;
                        default:
                            break;
                    }

                    // The image is registered as a creative view and the animated get button as a
                    // click view, both inside the card passed as the container.
                    List<View> clickViews = new ArrayList<>();
                    List<View> creativeViews= new ArrayList<>();

                    creativeViews.add(adIv);

                    clickViews.add(adGet);

                    ad.registerViewForInteraction(redpackRl,creativeViews,clickViews,null, new QFQNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, QFQNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, QFQNativeAd ad) {
                            // A creative click on a non-null ad closes this screen without the
                            // fade that closeAction adds.
                            if (ad != null) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdShow(QFQNativeAd ad) {
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close button has an action here; get button taps are left to the ad's click
        // registration.
        if (v.getId() == R.id.closeBtnRl) {
            closeAction();
        } else if (v.getId() == R.id.adGet) {

        }

    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; closeAction then adds the fade
        // transition.
        super.onBackPressed();
        closeAction();
    }

    private void closeAction() {

        finish();

        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

}
