package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** J21: a draw's detail shows its prize tiers and leads to the trend chart. */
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
}
