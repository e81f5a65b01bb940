/*
 * Plays a rewarded video for a task, then closes and follows up according to the "from" extra.
 * onCreate asks QFQAdUtil for a channel from the code id. Channel 1 builds an ad slot, takes a
 * preloaded ad from QFQRewardVideoPreloadUtilPro or loads one, and attaches listeners in showAd.
 * Channel 2 launches TxRewardVideoActivity for a result. onAdClose routes through actFinish, which
 * broadcasts or toasts per caller source, and onDestroy refills the preload cache for channel 1.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.tmsecure.dksdk.ad.TxRewardVideoActivity;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQAppDownloadListener;
import vip.qufenqian.sdk.QFQFullScreenVideoAd;
import vip.qufenqian.sdk.QFQRewardVideoAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseAdActivity;
import vip.qufenqian.sdk.page.listener.IQFQVideoAdLoadListener;
import vip.qufenqian.sdk.page.outer.activityLauncher.QFQActivityLauncher;
import vip.qufenqian.sdk.page.utils.QFQAdUtil;
import vip.qufenqian.sdk.page.utils.QFQRewardVideoPreloadUtilPro;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;
import vip.qufenqian.sdk.page.view.QFQLoadingView;

/**
 * 激励视频页
 */
public class QFQRewardVideoAdActivity extends QFQBaseAdActivity {
    /**
     * Initialized with the activity itself; actFinish uses its application context for toasts.
     */
    private Context context = this;
    private LinearLayout loadingll;
    private QFQLoadingView loadingView;

    private QFQAdSlot mAdSlot;
    /**
     * Stays 0 until onCreate sets it. Only 1 and 2 are acted on; any other value leaves the
     * loading screen up with no ad requested.
     */
    private int mAdChannel = 0;

    /**
     * Keeps the download-active toast to one per download run; onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Caller tag read in onCreate and checked in actFinish; null falls through to the plain finish
     * branch.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 渐变展现启动屏
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        setContentView(R.layout.qfq_activity_guide_page);
        loadingll = findViewById(R.id.loadingll);
        loadingView = (QFQLoadingView) findViewById(R.id.loadingView);
        loadingView.setLoadingAnimation(this);

        Intent intent = getIntent();
        String codeId = intent.getStringExtra("codeId");
        String actionId = intent.getStringExtra("actionId");
        String taskId = intent.getStringExtra("taskId");
        from = intent.getStringExtra("from");

        // The code id together with the "reward" type decides which ad source the branches below
        // use.
        mAdChannel = QFQAdUtil.getAdChannel(codeId, "reward");

        if (mAdChannel == 1) {
            String memberId = QFQ.getMemberManager().getQFQMemberId();
            // The slot is built only in this branch, so mAdSlot stays null for every other
            // channel. onDestroy checks the same channel before reusing it.
            mAdSlot = new QFQAdSlot.Builder()
                    .setCodeId(codeId)
                    .setActionId(actionId) //页面有ActionId要传。如果没有请忽略
                    .setTaskId(taskId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID(memberId)//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(1)
                    .build();

            waitForAdComplete(loadingll, taskId, actionId);

            // 预加载
            mttRewardVideoAd = QFQRewardVideoPreloadUtilPro.getInstance().getVidoeAd(codeId);
            // A cached ad for this code id is shown at once; otherwise one is loaded with the same
            // slot and shown from the callback.
            if (mttRewardVideoAd != null) {
                Log.i("hhhhhh", "showAd");
                showAd();
            } else {
                Log.i("hhhhhh", "load");
                QFQRewardVideoPreloadUtilPro.getInstance().loadAd(mAdSlot, "reward", new IQFQVideoAdLoadListener() {
                    @Override
                    public void onRewardVideoAdLoad(QFQRewardVideoAd ad) {
                        mttRewardVideoAd = ad;
                        showAd();
                    }

                    @Override
                    public void onRewardVideoAdLoadOnError(int erroCode, String msg) {
                        // A failed load closes the page with the fade instead of leaving the
                        // loading view up.
                        finish();
                        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
                    }

                    // Full-screen callbacks stay empty because the load asks only for the "reward"
                    // type.
                    @Override
                    public void onFullScreenVideoAdLoad(QFQFullScreenVideoAd ad) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoadOnError(int erroCode, String msg) {

                    }
                });
            }


        } else if (mAdChannel == 2) {

            // 腾讯api
            QFQActivityLauncher.init(this)
                    .startActivityForResult(TxRewardVideoActivity.class,
                            new QFQActivityLauncher.Callback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    if (resultCode == 1002) {
                                        int surplus = data.getIntExtra("surplus", 0);
                                        boolean isSucess = data.getBooleanExtra("isSucess", true);
                                    }
                                }
                            });
        }

    }


    // region 激励及回调、下载监听
    private void showAd() {
        // Only attaches listeners, so mttRewardVideoAd must already be non-null; both call sites
        // in onCreate assign it first.
        mttRewardVideoAd.setRewardAdInteractionListener(new QFQRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The page finishes as soon as the ad is shown, with the same fade used elsewhere.
                finish();
                overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // Close handling lives in actFinish so that each caller source gets its own
                // follow-up.
                actFinish();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // 激励回调（看完视频）
            }
        });


        mttRewardVideoAd.setDownloadListener(new QFQAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            // Progress reports can arrive repeatedly; the flag limits the toast to the first one
            // until onIdle clears it.
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {   // do not toast twice
                    mHasShowDownloadActive = true;
                    Toast.makeText(QFQRewardVideoAdActivity.this, "下载中，点击下载区域暂停", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Toast.makeText(QFQRewardVideoAdActivity.this, "下载暂停，点击下载区域继续", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Toast.makeText(QFQRewardVideoAdActivity.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Toast.makeText(QFQRewardVideoAdActivity.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Toast.makeText(QFQRewardVideoAdActivity.this, "安装完成，点击下载区域打开", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdSlot exists only for channel 1, so the refill is limited to it. The null listener
        // means nothing is shown from here.
        if (mAdChannel == 1) {
            // 把下一条预加载
            QFQRewardVideoPreloadUtilPro.getInstance().loadAd(mAdSlot, "reward", null);
        }
    }


    /**
     * Picks the close path from the caller tag. equals is called on the literals, so a null from
     * reaches the else branch without an exception.
     */
    private void actFinish(){
        //判断是否是幸运转盘过来的
        if ("Luckpan".equals(from)){
            // finishActivity also closes the activity this page started with the Luckpan request
            // code, before this page closes itself.
            finishActivity(QFQLuckpanActivity.LUCKPAN_REWARD_NORMAL_REQUESTCODE);
            finish();
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        }  else if("readbook-gold".equals(from)){
            // A local broadcast tells receivers in this process that the reading reward is "gold".
            // The toast amount comes from the "readBookCoin" extra, which defaults to 0.
            LocalBroadcastManager.getInstance(QFQRewardVideoAdActivity.this).sendBroadcast(new Intent("THIRD_APP_TO_QFQ_SDK_READAD_REWARD_BROASTRECEIVE").putExtra("READ_BOOK_REWARD","gold"));
            int readBookCoin = getIntent().getIntExtra("readBookCoin",0);
            QFQToastUtil.show(context.getApplicationContext(), "恭喜获得"+readBookCoin+"金币");
            finish();
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

        }else if ("readbook-free".equals(from)){
            // Same broadcast action, with "free" as the reward kind and a fixed message instead of
            // an amount.
            LocalBroadcastManager.getInstance(QFQRewardVideoAdActivity.this).sendBroadcast(new Intent("THIRD_APP_TO_QFQ_SDK_READAD_REWARD_BROASTRECEIVE").putExtra("READ_BOOK_REWARD","free"));
            QFQToastUtil.show(context.getApplicationContext(), "已为你免去15分钟的广告");
            finish();
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        }

        else {
            // Any other tag just closes the page with the fade.
            finish();
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        }

    }
}
