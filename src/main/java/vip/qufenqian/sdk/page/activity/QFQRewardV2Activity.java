/*
 * Shows a coin reward screen with a splash ad laid over it. onCreate reads the "coin" extra, and
 * initLayout then finds the views and sets up the animated number. Only after that does
 * loadSplashAd request the ad, because its callback writes into splashContainer. When the ad is
 * skipped or its time runs out, the activity finishes with a fade. If loading fails or times out,
 * nothing happens and the reward screen stays open.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQSplashAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.view.QFQNumberAnimTextView;

/**
 * 加了闪屏的 任务页领金币的 页面
 */
public class QFQRewardV2Activity extends AppCompatActivity {

    // Splash
    private FrameLayout splashContainer;

    /**
     * Raw "coin" intent extra, used unchanged both inside the display string and as the animated
     * number; it is null when the extra is absent.
     */
    private String coin;
    private QFQNumberAnimTextView qfqRewardNumTx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 渐变展现启动屏
        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_reward_v2);

        Intent intent = getIntent();
        // Read before initLayout because jbDisplayLogic formats this value.
        coin = intent.getStringExtra("coin");

        initLayout();

        // Runs after initLayout so that splashContainer is already set when the load callback adds
        // the splash view.
        loadSplashAd();

    }



    private void initLayout() {
        // Splash
        splashContainer = findViewById(R.id.splash_container);

        qfqRewardNumTx = (QFQNumberAnimTextView)findViewById(R.id.qfqRewardNumTx);

        // 展示数字逻辑
        jbDisplayLogic();
    }


    /*** Splash广告 ***/
    private void loadSplashAd() {
        QFQAdSlot slotSplash = new QFQAdSlot.Builder()
                .setCodeId("home_getreward_splash")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        QFQ.getAdManager().createAdLoader(this).loadSplashAd(slotSplash, new QFQAdLoader.SplashAdListener() {
            // Load errors and timeouts are ignored, so the reward screen simply stays visible
            // without a splash.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onSplashAdLoad(QFQSplashAd ad) {
                // Cleared first so that a repeated load does not stack splash views in the
                // container.
                splashContainer.removeAllViews();
                splashContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new QFQSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        // 渐变消失启动屏
                        finish();
                        // Called after finish so that the fade animation applies to this
                        // activity's exit rather than its entry.
                        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
                    }

                    @Override
                    public void onAdTimeOver() {
                        // 渐变消失启动屏
                        finish();
                        // Same exit as a skip: reaching the end of the ad closes the page with the
                        // fade.
                        overridePendingTransition(R.anim.qfq_alpha_in,R.anim.qfq_alpha_out);
                    }
                });

            }
        }, 3000);

    }



    /**
     * 展示数字逻辑
     */
    private void jbDisplayLogic() {
        qfqRewardNumTx.setDuration(1000);
        String jbJs = "+" + coin + " 金币";
        // With coin "20", jbJs is "+20 金币" and its first character "+" becomes the prefix. The
        // unit " 金币" is 3 characters, so startIndex is 6 - 3 = 3 and the postfix is " 金币". Only
        // coin itself is passed as the number to animate.
        String scoreString = jbJs.subSequence(0, 1).toString();
        qfqRewardNumTx.setPrefixString(scoreString);
        String unit = " " + "金币";
        int startIndex = jbJs.length() - unit.length();
        String unitString = jbJs.subSequence(startIndex, jbJs.length()).toString();
        qfqRewardNumTx.setPostfixString(unitString);
        qfqRewardNumTx.setNumberString(coin);
    }
}
