package cn.pririrex.www.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** J23: 北单 results of the lobby's issue, then of an issue picked from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class SoccerDCLotteryResultActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void showsTheIssueAndSwitchesToAnother() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoccerDCLotteryResultActivity.class)
                .putExtra("issue", "261202");
        SoccerDCLotteryResultActivity activity = Robolectric.buildActivity(SoccerDCLotteryResultActivity.class, intent).setup().get();

        CircleTestSupport.waitUntil(activity, () -> shown(activity).contains("本菲卡 VS 里昂"));
        assertTrue(shown(activity), shown(activity).contains("第261202期"));

        // The filter action offers the issues; the older one is picked.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_right1));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 1, 1);
        CircleTestSupport.waitUntil(activity, () -> shown(activity).contains("皇马 VS 切尔西"));
        assertFalse(shown(activity), shown(activity).contains("本菲卡 VS 里昂"));
    }

    private static String shown(android.app.Activity activity) {
        return CircleTestSupport.texts(activity.getWindow().getDecorView()).toString();
    }
}
