/*
 * Robolectric tests that open the 北单 result activity on issue 261202, wait for its matches to
 * load, then check two things: that picking another issue in the filter dialog replaces the list,
 * and that each match row shows the right score, handicap result and 上下单双 cells. assertCells finds
 * a row by climbing from a visible match title to the view that holds tvResult. shown turns all of
 * the window's texts into one string for the contains checks.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** 北单 results of the lobby's issue, then of an issue picked from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class SoccerDCLotteryResultActivityTest {

    /**
     * Runs before each test, so every test starts from the same server setup.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void showsTheIssueAndSwitchesToAnother() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoccerDCLotteryResultActivity.class)
                .putExtra("issue", "261202");
        SoccerDCLotteryResultActivity activity = Robolectric.buildActivity(SoccerDCLotteryResultActivity.class, intent).setup().get();

        // The list loads asynchronously, so the test waits for a match of the issue before
        // checking the issue label.
        CircleTestSupport.waitUntil(activity, () -> shown(activity).contains("本菲卡 VS 里昂"));
        assertTrue(shown(activity), shown(activity).contains("第261202期"));

        // The filter action offers the issues; the older one is picked.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_right1));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry of the picker's list.
        picker.getListView().performItemClick(null, 1, 1);
        CircleTestSupport.waitUntil(activity, () -> shown(activity).contains("皇马 VS 切尔西"));
        // The old match being gone shows the new issue's matches replaced the list rather than
        // being added to it.
        assertFalse(shown(activity), shown(activity).contains("本菲卡 VS 里昂"));
    }

    @Test
    public void eachMatchShowsItsHandicapResultAndGoalsPlay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoccerDCLotteryResultActivity.class)
                .putExtra("issue", "261202");
        SoccerDCLotteryResultActivity activity = Robolectric.buildActivity(SoccerDCLotteryResultActivity.class, intent).setup().get();
        CircleTestSupport.waitUntil(activity, () -> shown(activity).contains("米兰 VS 阿森纳"));

        // Home -1 and 1:0 is a handicap draw; 0 + 1 goals is under 3 and odd.
        assertCells(activity, "本菲卡 VS 里昂", "1:0", "平(-1)", "下单");
        // Home -1 and 2:2 loses the handicap; 4 goals, even.
        assertCells(activity, "那不勒斯 VS 巴萨", "2:2", "负(-1)", "上双");
        // Home +1 and 0:0 wins the handicap.
        assertCells(activity, "那不勒斯 VS 利物浦", "0:0", "胜(+1)", "下双");
        // Home -1 turns 4:3 into 3:3, a handicap draw; 4 + 3 = 7 goals is over and odd.
        assertCells(activity, "米兰 VS 阿森纳", "4:3", "平(-1)", "上单");
    }

    /** The score, handicap result and 上下单双 cells of the match's row. */
    private static void assertCells(android.app.Activity activity, String match, String score, String result, String goals) {
        // row stays null when no title matches, and the assertion then names the match; if several
        // titles match, the last one wins.
        View row = null;
        for (TextView title : titles(activity.getWindow().getDecorView())) {
            if (title.getText().toString().endsWith(match)) {
                row = (View) title.getParent();
                // Climbs to the view that holds tvResult, so the score, result and goals are read
                // from the same row.
                while (row.findViewById(R.id.tvResult) == null) {
                    row = (View) row.getParent();
                }
            }
        }
        assertTrue(match, row != null);
        assertEquals(match, score, ((TextView) row.findViewById(R.id.tvScore)).getText().toString());
        assertEquals(match, result, ((TextView) row.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(match, goals, ((TextView) row.findViewById(R.id.tvBigSmall)).getText().toString());
    }

    /** The match title views of the list. */
    private static List<TextView> titles(View view) {
        List<TextView> found = new ArrayList<>();
        // Only visible titles are collected, so views that aren't shown can't match.
        if (view.getId() == R.id.tvMatchTitle && view.isShown()) {
            found.add((TextView) view);
        }
        // Views that aren't a ViewGroup end the loop at once and are leaves of the walk.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(titles(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static String shown(android.app.Activity activity) {
        return CircleTestSupport.texts(activity.getWindow().getDecorView()).toString();
    }
}
