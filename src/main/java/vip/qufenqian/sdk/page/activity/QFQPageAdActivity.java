/*
 * Shows one native ad as a full page with icon, title, description, image and an action button
 * over one of three background colors picked at random. onCreate sizes the image, reads the code,
 * type, action, task and origin extras and requests the ad, while a loading view animates until
 * the request answers. A successful load starts a four-second countdown on the close button that
 * keeps it and the back key disabled; when the countdown ends, or loading fails, closePage turns
 * the button into a close icon and enables back. Closing reports a dismiss event and finishes,
 * also finishing a screen started for result when the origin is "Luckpan".
 */
package vip.qufenqian.sdk.page.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import vip.qufenqian.sdk.QFQEventReporter;
import vip.qufenqian.sdk.QFQImage;
import vip.qufenqian.sdk.QFQNativeAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.utils.QFQStatusBarUtil;
import vip.qufenqian.sdk.page.view.QFQLoadingView;
import vip.qufenqian.sdk.page.view.QFQTxtImageButton;

public class QFQPageAdActivity extends QFQBaseActivity {

    private QFQLoadingView loadingView;
    private RelativeLayout adLayout;
    private QFQTxtImageButton adClose;//倒计时按钮
    private TextView adTitle;
    private ImageView adIcon,adDefaultIcon;
    private TextView adContent;
    private Button adDownload;
    private ImageView adImage;

    private String codeId,codeType,taskId,actionId,from;
    /**
     * Starts false, so back presses are ignored until closePage sets it, and every countdown tick
     * sets it false again.
     */
    private boolean isBackEnable;

    private AQuery mAQuery;
    private QFQAdLoader mTTAdNative;

    private CountDownTimer countDownTimer =new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long l) {
            // Shows whole seconds left, so l = 2999 shows "2"; invalidate makes the custom button
            // redraw the new text.
            adClose.setText(""+l/1000);
            adClose.invalidate();
            isBackEnable = false;
            adClose.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out the page stays open and only the close controls become
            // usable.
            closePage();
        }
    };

    /**
     * Set on the ad only for interaction type 4; onDestroy nulls adDownload, so each callback
     * returns early after that.
     */
    private final QFQAppDownloadListener mDownloadListener = new QFQAppDownloadListener() {
        @Override
        public void onIdle() {
            if (adDownload == null) {
                return;
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            if (adDownload == null) {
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
            if (adDownload == null) {
                return;
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                     String appName) {
            if (adDownload == null) {
                return;
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (adDownload == null) {
                return;
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (adDownload == null) {
                return;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_page_ad);

        loadingView = findViewById(R.id.loadingView);
        adLayout = findViewById(R.id.adLayout);
        adClose = findViewById(R.id.adClose);
        adIcon = findViewById(R.id.adIcon);
        adTitle = findViewById(R.id.adTitle);
        adContent = findViewById(R.id.adContent);
        adImage = findViewById(R.id.adImage);
        adDefaultIcon = findViewById(R.id.adDefaultIcon);
        adDownload = findViewById(R.id.adDownload);

        ViewGroup.LayoutParams params =  adImage.getLayoutParams();
        params.width = QFQDisplayUtil.getScreenWidthPixels(this) - QFQDisplayUtil.dip2px(this,50);
        // The image keeps a 1.78 width-to-height ratio over the screen width minus 50 dp: on a
        // 1080 px screen where dip2px gives 150, the width is 930 and the height 930 / 1.78 = 522.
        params.height = (int)(params.width / 1.78);
        adImage.setLayoutParams(params);

        // The button is disabled while the timer runs, so this listener fires only after
        // closePage.
        adClose.setOnClickListener(closeAction());

        int[] colors = {getResources().getColor(R.color.qfq_page_ad_bg_one),
        getResources().getColor(R.color.qfq_page_ad_bg_two),getResources().getColor(R.color.qfq_page_ad_bg_three)};

        // Math.random() lies in [0, 1), so the index is 0, 1 or 2 and stays inside the array; the
        // same color goes to the layout and the status bar.
        int i = (int) (Math.random() * 3);

        adLayout.setBackgroundColor(colors[i]);

        QFQStatusBarUtil.setColor(this, colors[i], 0);

        loadingView.setLoadingAnimation(this);

        mAQuery = new AQuery(this);
        mTTAdNative = QFQ.getAdManager().createAdLoader(this);

        // codeId, codeType, actionId and taskId feed both the ad request and the dismiss report,
        // and from decides how actFinish closes.
        codeId = getIntent().getStringExtra("CODE_ID");
        codeType = getIntent().getStringExtra("CODE_TYPE");
        actionId = getIntent().getStringExtra("ACTION_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        from = getIntent().getStringExtra("from");


        loadBannerAd(codeId,actionId,taskId);

    }

    private View.OnClickListener closeAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports an onAdDismiss event tagged with this page's code, type, action and task
                // IDs, then closes with the same fade used on entry.
                QFQEventReporter.create().codeId(codeId, codeType).actionId(actionId).taskId(taskId).className("QFQPageAdActivity")
                        .methodName("onAdDismiss").report();

                actFinish();
                overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

            }
        };
    }

    private void loadBannerAd(String codeId, String extraId, String taskId){
        QFQAdSlot adSlot = new QFQAdSlot.Builder()
                .setCodeId(codeId).setSupportDeepLink(true).setActionId(extraId).setTaskId(taskId)
                .setImageAcceptedSize(600,257).setNativeAdType(1).setAdCount(1)
                .build();

        mTTAdNative.loadNativeAd(adSlot, new QFQAdLoader.NativeAdListener() {
            @Override
            public void onError(int code, String message) {

                // The loading animation stops on both error and success before anything else runs.
                loadingView.stopLoadingAnimation();
                Toast.makeText(getApplicationContext(), "暂没有广告，可稍后再试", Toast.LENGTH_LONG).show();

                // On failure the close controls are enabled at once, since no countdown will
                // start.
                closePage();

            }

            @Override
            public void onNativeAdLoad(List<QFQNativeAd> ads) {

                loadingView.stopLoadingAnimation();

                // Only the first ad is used, matching the count of one in the slot; the countdown
                // starts only when it is non-null.
                if (ads.get(0) != null) {

                    countDownTimer.start();

                    QFQNativeAd ad = ads.get(0);


                    QFQImage iconImage = ad.getIcon();
                    if (iconImage != null && iconImage.isValid()) {

                        ImageOptions iconOptions = new ImageOptions();
                        // The icon is rounded by 33 dp in pixels and the main image by 20 dp; each
                        // loads only when present and valid.
                        iconOptions.round = QFQDisplayUtil.dip2px(QFQPageAdActivity.this, 33);
                        mAQuery.id(adIcon).image(iconImage.getImageUrl(),iconOptions);

                    }

                    adDefaultIcon.setImageBitmap(ad.getAdLogo());
                    adTitle.setText(ad.getTitle());
                    adContent.setText(ad.getDescription());

                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        QFQImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {

                            ImageOptions imageOptions = new ImageOptions();
                            imageOptions.round = QFQDisplayUtil.dip2px(QFQPageAdActivity.this, 20);
                            mAQuery.id(adImage).image(image.getImageUrl(),imageOptions);

                        }
                    }

                    // The interaction type sets the action button: types 2 and 3 read "view
                    // details", type 5 "call now", type 4 keeps the layout text and gives the ad
                    // this activity and the download listener, and any other type hides the
                    // button.
                    switch (ad.getInteractionType()) {
                        case 2:
                        case 3:

                            adDownload.setVisibility(View.VISIBLE);
                            adDownload.setText("查看详情");
                            break;
                        case 4:

                            ad.setActivityForDownloadApp(QFQPageAdActivity.this);
                            adDownload.setVisibility(View.VISIBLE);
                            ad.setDownloadListener(mDownloadListener);
                            break;
                        case 5:
                            adDownload.setVisibility(View.VISIBLE);
                            adDownload.setText("立即拨打");
                            break;
                        default:
                            adDownload.setVisibility(View.GONE);
                            break;
                    }

                    List<View> clickViews = new ArrayList<>();
                    List<View> creativeViews= new ArrayList<>();

                    // The whole ad layout is the creative area and the action button the click
                    // area; the listener callbacks add nothing of their own.
                    creativeViews.add(adLayout);
                    clickViews.add(adDownload);

                    ad.registerViewForInteraction(adLayout,creativeViews,clickViews,null, new QFQNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, QFQNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, QFQNativeAd ad) {

                        }

                        @Override
                        public void onAdShow(QFQNativeAd ad) {
                        }
                    });

                }
            }
        });
    }

    private void closePage() {
        adClose.setText("");
        // Swaps the countdown digits for the close icon and unlocks both the close button and the
        // back key.
        adClose.setImageResource(R.mipmap.qfq_close_icon);
        isBackEnable = true;
        adClose.setEnabled(true);

    }

    @Override
    public void onBackPressed() {
        if (isBackEnable) {
            // super.onBackPressed finishes this activity; actFinish then also applies the Luckpan
            // rule.
            super.onBackPressed();
            actFinish();
        }
    }

    private void actFinish() {
        // Comparing from the constant keeps a null origin on the plain finish path; for "Luckpan",
        // finishActivity closes any activity this one started for result with that request code
        // before finishing itself.
        if ("Luckpan".equals(from)) {
            finishActivity(QFQLuckpanActivity.LUCKPAN_REWARD_VIDEO_REQUESTCODE);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adDownload != null) {
            adDownload = null;
        }
        // Cancelling keeps onTick and onFinish from touching the close button after destruction.
        countDownTimer.cancel();

    }

}
