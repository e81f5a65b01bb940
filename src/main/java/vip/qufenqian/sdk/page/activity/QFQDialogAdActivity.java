/*
 * Presents an interstitial ad over a loading animation and closes itself when the ad fails to load
 * or is dismissed. onCreate reads the slot code, action and task ids from the intent and creates
 * an ad loader from the shared ad manager. When a code id is present, it requests the ad and
 * passes the loading layout to waitForAdComplete. The loaded ad is kept in mTTInteractionAd after
 * its listeners are attached.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQAppDownloadListener;
import vip.qufenqian.sdk.QFQInteractionAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseAdActivity;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;
import vip.qufenqian.sdk.page.view.QFQLoadingView;

/**
 * 对话框广告 Activity
 */
public class QFQDialogAdActivity extends QFQBaseAdActivity {

    private LinearLayout loadingll;
    private QFQLoadingView loadingView;

    private QFQAdLoader mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the fade transition for this activity's entrance.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);// 切换动画
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_guide_page);

        loadingll = findViewById(R.id.loadingll);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setLoadingAnimation(QFQDialogAdActivity.this);

        mTTAdNative = QFQ.getAdManager().createAdLoader(QFQDialogAdActivity.this);

        Intent intent = getIntent();
        String codeId = intent.getStringExtra("CODE_ID");
        String actionId = intent.getStringExtra("ACTION_ID");
        String taskId = intent.getStringExtra("TASK_ID");
        // Without a code id no ad is requested, and nothing in this class finishes the activity.
        if (!QFQStringUtil.isStringEmpty(codeId)) {
            loadAd(codeId, actionId, taskId);
            this.waitForAdComplete(loadingll);
        }
    }

    private void loadAd(String codeId, String actionId, String taskId) {
        // The slot asks for deep-link support and accepts images of 600 by 600 pixels.
        QFQAdSlot adSlot = new QFQAdSlot.Builder().setCodeId(codeId).setActionId(actionId).setTaskId(taskId)
                .setSupportDeepLink(true).setImageAcceptedSize(600, 600).build();
        //申请插屏广告，并监听广告申请的回调
        mTTAdNative.loadInteractionAd(adSlot, new QFQAdLoader.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // Any load error closes the activity with the same fade, so the caller gets
                // control back without an ad.
                QFQDialogAdActivity.this.finish();
                QFQDialogAdActivity.this.overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);// 切换动画
            }

            @Override
            public void onInteractionAdLoad(QFQInteractionAd ad) {
                ad.setAdInteractionListener(new QFQInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismissal is the only ad event that closes the activity, while clicks
                        // and shows are ignored.
                        QFQDialogAdActivity.this.finish();
                        QFQDialogAdActivity.this.overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);// 切换动画
                    }
                });
                // Only ads whose interaction type is 4 get a download listener, and every callback
                // of that listener is empty.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new QFQAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
                // The ad is stored after both listeners are attached, so the kept reference
                // already carries them.
                mTTInteractionAd = ad;
            }
        });
    }
}
