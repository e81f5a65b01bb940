/*
 * Shows a full-screen video ad for the code id in the launching intent, and closes the page when
 * the ad is dismissed or fails to load. onCreate builds an ad slot from the intent extras and the
 * current member id. It takes a cached ad for that code id from QFQRewardVideoPreloadUtilPro when
 * one exists, and otherwise requests one with type "fullscreen". Either way, showAd attaches the
 * interaction listener to mTTFullScreenVideoAd, a field inherited from QFQBaseAdActivity. When the
 * activity is destroyed, it asks the same utility to load another full-screen ad for the same
 * slot.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQFullScreenVideoAd;
import vip.qufenqian.sdk.QFQRewardVideoAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseAdActivity;
import vip.qufenqian.sdk.page.listener.IQFQVideoAdLoadListener;
import vip.qufenqian.sdk.page.utils.QFQRewardVideoPreloadUtilPro;
import vip.qufenqian.sdk.page.view.QFQLoadingView;

/**
 * 全屏视频广告
 */

public class QFQFullScreenAdActivity extends QFQBaseAdActivity{

    private QFQAdSlot mAdSlot;
    private LinearLayout loadingll;
    private QFQLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default window transition with the alpha fade-in and fade-out animations.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        setContentView(R.layout.qfq_activity_guide_page);

        loadingll = (LinearLayout) findViewById(R.id.loadingll);
        loadingView = (QFQLoadingView) findViewById(R.id.loadingView);
        loadingView.setLoadingAnimation(this);

        Intent intent = getIntent();

        String codeId = intent.getStringExtra("codeId");
        String actionId = intent.getStringExtra("actionId");
        String taskId = intent.getStringExtra("taskId");
        String userId = QFQ.getMemberManager().getQFQMemberId();

        // The slot carries the three intent ids and the member id, plus fixed values: deep links
        // on, a 1080x1920 image size and orientation 1. It is kept in a field so that onDestroy
        // can reuse it.
        mAdSlot = new QFQAdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(userId)
                .setActionId(actionId)
                .setTaskId(taskId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        waitForAdComplete(loadingll, taskId, actionId);

        Log.i("qqqqqq","onCreate");
        // A cached ad for this code id, when present, is used straight away and the network load
        // is skipped.
        mTTFullScreenVideoAd = QFQRewardVideoPreloadUtilPro.getInstance().getFullScreenVideoAd(codeId);
        if(mTTFullScreenVideoAd != null){
            showAd();
        }else{
            // Only the full-screen callbacks act here. A load error is logged and the
            // activity finishes.
            QFQRewardVideoPreloadUtilPro.getInstance().loadAd(mAdSlot, "fullscreen", new IQFQVideoAdLoadListener() {
                @Override
                public void onRewardVideoAdLoad(QFQRewardVideoAd ad) {

                }

                @Override
                public void onRewardVideoAdLoadOnError(int code, String message) {

                }

                @Override
                public void onFullScreenVideoAdLoad(QFQFullScreenVideoAd ttFullScreenVideoAd) {
                    mTTFullScreenVideoAd = ttFullScreenVideoAd;

                    showAd();
                }

                @Override
                public void onFullScreenVideoAdLoadOnError(int code, String message) {
                    Log.i("qqqqqq",code+"===="+message);
                    finish();
                }
            });
        }
    }

    /**
     * Must run only once mTTFullScreenVideoAd is non-null, which both callers ensure. Of the
     * listener's callbacks only onAdClose acts, and it finishes the activity.
     */
    private void showAd(){
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new QFQFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {
                    finish();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests another full-screen ad for the same slot with a null listener, since this
        // activity will not handle the result.
        QFQRewardVideoPreloadUtilPro.getInstance().loadAd(mAdSlot,"fullscreen",null);
    }
}
