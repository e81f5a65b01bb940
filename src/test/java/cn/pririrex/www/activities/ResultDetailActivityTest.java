package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A draw's detail shows its prize tiers and leads to the trend chart. */
@RunWith(RobolectricTestRunner.class)
public class ResultDetailActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void showsPrizesOfTheDrawAndOpensTheTrendChart() throws Exception {
        // The extras of a lobby row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailActivity.class)
                .putExtra("game", "ssq").putExtra("real_name", "双色球").putExtra("issue", "2026144").putExtra("categrory", 1);
        ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();

        CircleTestSupport.waitForText(activity, "第2026144期");
        CircleTestSupport.waitForText(activity, "一等奖");
        List<String> texts = CircleTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("六等奖"));

        activity.findViewById(R.id.bottomTwo).performClick();
        Intent trend = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrendChartsSsqActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("ssq", trend.getStringExtra("gamecode"));
    }

    @Test
    public void aFootballPoolDrawListsItsMatchesWithoutTheNumberTools() throws Exception {
        // A 胜负彩 row of the lobby.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailActivity.class)
                .putExtra("game", "sfc").putExtra("real_name", "胜负彩").putExtra("issue", "26190").putExtra("categrory", 2);
        ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();

        CircleTestSupport.waitForText(activity, "阿森纳VS皇马");
        List<String> texts = CircleTestSupport.texts(activity.getWindow().getDecorView());
        // The prizes, then the 14 matches with their number and result (3 home win, 1 draw).
        assertTrue(texts.toString(), texts.indexOf("二等奖") < texts.indexOf("阿森纳VS皇马"));
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf("阿森纳VS皇马") - 1));
        assertEquals(texts.toString(), "3", texts.get(texts.indexOf("阿森纳VS皇马") + 1));
        assertEquals(texts.toString(), "1", texts.get(texts.indexOf("尤文VS巴黎") + 1));
        assertEquals(texts.toString(), 14, texts.stream().filter(t -> t.contains("VS")).count());
        // The helper, trend and excluder tools are only for 双色球 and 大乐透.
        assertFalse(texts.toString(), texts.contains("中奖助手") || texts.contains("走势图"));
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void aFourMatchGoalsDrawKeepsItsPrizeAndMatchRowsWhileTheListScrolls() throws Exception {
        // A 四场进球 row of the lobby, on a screen too short for the whole draw.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailActivity.class)
                .putExtra("game", "scjqc").putExtra("real_name", "四场进球").putExtra("issue", "26190").putExtra("categrory", 2);
        ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();
        // Waits for the draw without laying the list out taller, so rows are made only as they scroll in.
        ListView list = (ListView) activity.findViewById(R.id.lvListView);
        for (int i = 0; i < 200 && (list.getCount() < 6 || list.isLayoutRequested()); i++) {
            CircleTestSupport.idleRound();
            Thread.sleep(50);
        }

        // Scrolled down to the last match, the rows that scrolled out hand their views on: only
        // match rows are shown, each with its teams.
        for (int i = 0; i < 30; i++) {
            list.scrollListBy(20);
        }
        List<String> end = CircleTestSupport.texts(list);
        assertTrue(end.toString(), end.contains("巴萨") && end.contains("那不勒斯") && !end.contains("一等奖"));
        // Scrolled back up, the prize row is shown again.
        boolean prizeShown = false;
        for (int i = 0; i < 30; i++) {
            list.scrollListBy(-20);
            prizeShown |= CircleTestSupport.texts(list).contains("一等奖");
        }
        assertTrue(prizeShown);
    }
}
