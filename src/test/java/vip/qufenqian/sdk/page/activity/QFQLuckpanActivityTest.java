package vip.qufenqian.sdk.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.QfqTestSupport;

/** J52: the lucky wheel opened from H5 shows the day's wheel and spins it on the server. */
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
}
