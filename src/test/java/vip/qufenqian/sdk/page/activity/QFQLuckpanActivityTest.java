package vip.qufenqian.sdk.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.QfqTestSupport;
import vip.qufenqian.sdk.page.model.deliver.QFQNormalRewardModel;

/** The lucky wheel opened from H5 shows the day's wheel and spins it on the server. */
@RunWith(RobolectricTestRunner.class)
public class QFQLuckpanActivityTest {

    @Before
    public void startSdk() throws Exception {
        QfqTestSupport.startSdkWithMember(StandInServer.shared());
    }

    @Test
    public void showsTheWheelThenSpinsAndOpensThePrize() throws Exception {
        Intent intent = QfqTestSupport.openFromH5("QFQLuckpanActivity");
        QFQLuckpanActivity activity = Robolectric.buildActivity(QFQLuckpanActivity.class, intent).setup().get();
        TextView remain = activity.findViewById(R.id.panDownNum);

        // The wheel shows once its prize images are in.
        QfqTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("天天抽豪礼", ((TextView) activity.findViewById(R.id.panTitle)).getText().toString());
        int before = Integer.parseInt(remain.getText().toString().replace("剩余次数：", ""));
        assertEquals("1次奖励", ((TextView) activity.findViewById(R.id.qfq_guess_box1_tv)).getText().toString());

        activity.findViewById(R.id.go).performClick();
        QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals("剩余次数：" + (before - 1)));

        // When the wheel stops, the prize's page opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theFirstExtraBoxOpensOnlyAfterASpinAndPaysTheServersCoins() throws Exception {
        // A member of its own, whose wheel has not been spun today.
        QfqTestSupport.startSdkWithMember(StandInServer.shared(), "u-qfq-box");
        Intent intent = QfqTestSupport.openFromH5("QFQLuckpanActivity");
        QFQLuckpanActivity activity = Robolectric.buildActivity(QFQLuckpanActivity.class, intent).setup().get();
        TextView remain = activity.findViewById(R.id.panDownNum);
        QfqTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("剩余次数：10", remain.getText().toString());

        // Before the first spin of the day the "1次奖励" box does not open.
        activity.findViewById(R.id.qfq_extra_ll_01).performClick();
        idleUntil(() -> false, 20);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One spin; its prize page opens when the wheel stops.
        activity.findViewById(R.id.go).performClick();
        QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals("剩余次数：9"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).clearNextStartedActivities();

        // Now the box opens, and its page shows the coins the server paid for it.
        activity.findViewById(R.id.qfq_extra_ll_01).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 100);
        Intent box = shadowOf(activity).getNextStartedActivity();
        assertEquals(QFQLuckpanRewardActivity.class.getName(), box.getComponent().getClassName());
        assertEquals(80, ((QFQNormalRewardModel) box.getSerializableExtra("Luckpan_Selected")).getCoin());
        // The page flashes its ad without end: frames are drawn only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        QFQLuckpanRewardActivity page = Robolectric.buildActivity(QFQLuckpanRewardActivity.class, box).setup().get();
        // The amount counts up to its end in one second, frame by frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(" 天天抽豪礼 ", ((TextView) page.findViewById(R.id.reward_title_tv)).getText().toString());
        assertEquals("+80 金币", ((TextView) page.findViewById(R.id.qfq_luckpan_dialog_top_tv)).getText().toString());
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Lets up to rounds × 100 ms of the main thread's time pass while the network answers, until
     * the condition holds.
     */
    private static void idleUntil(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
