package vip.qufenqian.sdk.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQFullScreenVideoAd;
import vip.qufenqian.sdk.QFQRewardVideoAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.QfqTestSupport;
import vip.qufenqian.sdk.page.event.QFQX5Event;
import vip.qufenqian.sdk.page.listener.IQFQVideoAdLoadListener;
import vip.qufenqian.sdk.page.utils.QFQRewardVideoPreloadUtilPro;

/** A reward video asked for from H5 ends in "no ad" through the loader's listener. */
@RunWith(RobolectricTestRunner.class)
public class QFQRewardVideoAdActivityTest {

    @Before
    public void startSdk() throws Exception {
        QfqTestSupport.startSdkWithMember(StandInServer.shared());
    }

    @Test
    public void rewardVideoEndsInNoAd() throws Exception {
        Intent intent = QfqTestSupport.openFromH5("QFQRewardVideoAdActivity");
        assertEquals("task_reward", intent.getStringExtra("codeId"));
        // The page's loading animation restarts itself without end: frames are drawn only as the
        // clock is advanced, so idling the main thread comes to an end.
        ShadowChoreographer.setPaused(true);
        QFQRewardVideoAdActivity page = Robolectric.buildActivity(QFQRewardVideoAdActivity.class, intent).setup().get();

        // The page's own load has no ad to show: it closes.
        final String[] error = new String[1];
        QFQAdSlot slot = new QFQAdSlot.Builder().setCodeId("task_reward").build();
        QFQRewardVideoPreloadUtilPro.getInstance().loadAd(slot, "reward", new IQFQVideoAdLoadListener() {
            @Override
            public void onRewardVideoAdLoad(QFQRewardVideoAd ad) {
                error[0] = "loaded";
            }

            @Override
            public void onRewardVideoAdLoadOnError(int code, String message) {
                error[0] = code + ":" + message;
            }

            @Override
            public void onFullScreenVideoAdLoad(QFQFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoadOnError(int code, String message) {
            }
        });
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // The request went out under the network id that the server's configuration gives
        // task_reward, and came back with "no ad".
        assertEquals(TTAdNative.ERROR_NO_AD + ":no ad for code id 900000015", error[0]);
        assertNull(QFQRewardVideoPreloadUtilPro.getInstance().getVidoeAd("task_reward"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAppsOwnAdFillsARewardPageThatTheNetworkLeavesEmpty() throws Exception {
        // The reward page flashes its ad without end: frames are drawn only as the clock is
        // advanced.
        ShadowChoreographer.setPaused(true);
        // An H5 task pays a reward; its page asks for the feed ad of home_getreward_feed.
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        new QFQX5Event(h5).showReward("{\"title\":\"阅读奖励\",\"coin\":30,\"type\":1}");
        Intent intent = shadowOf(h5).getNextStartedActivity();
        assertEquals(QFQLuckpanRewardActivity.class.getName(), intent.getComponent().getClassName());
        QFQLuckpanRewardActivity page = Robolectric.buildActivity(QFQLuckpanRewardActivity.class, intent).setup().get();

        // The ad network has none, so the slot shows the app's own ad from the server.
        FrameLayout slot = page.findViewById(R.id.lucypan_ad_container);
        for (int i = 0; i < 100 && slot.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("双色球开奖提醒", ((TextView) slot.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
        assertEquals("每期开奖结果第一时间推送", ((TextView) slot.findViewById(R.id.tv_listitem_ad_desc)).getText().toString());

        // The page's 立即查看 button opens the ad's page.
        TextView more = page.findViewById(R.id.luckpan_continue_reward_btn);
        assertEquals("立即查看", more.getText().toString());
        more.performClick();
        Intent adPage = shadowOf(page).getNextStartedActivity();
        assertEquals(QFQPureWbActivity.class.getName(), adPage.getComponent().getClassName());
        assertEquals("https://app.example/ssq", adPage.getStringExtra("AD_URL"));
    }
}
