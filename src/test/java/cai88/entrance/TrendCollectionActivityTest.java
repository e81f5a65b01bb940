package cai88.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: the trend hub lists the games; 双色球 opens its chart, drawn from the server's draws. */
@RunWith(RobolectricTestRunner.class)
public class TrendCollectionActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void opensTheSsqChartWithItsDraws() throws Exception {
        TrendCollectionActivity hub = Robolectric.buildActivity(TrendCollectionActivity.class).setup().get();
        CircleTestSupport.waitForText(hub, "双色球");
        ListView list = findList(hub.getWindow().getDecorView());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent chart = shadowOf(hub).getNextStartedActivity();
        assertEquals(TrendChartsSsqActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("ssq", chart.getStringExtra("gamecode"));

        TrendChartsSsqActivity activity = Robolectric.buildActivity(TrendChartsSsqActivity.class, chart).setup().get();
        CircleTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.trendHint).getVisibility() == View.GONE);
        // The drawn numbers column, then the 33 red and the 16 blue balls.
        assertEquals(1 + 33 + 16, ((LinearLayout) activity.findViewById(R.id.trendHeaderRow)).getChildCount());
        assertTrue(activity.findViewById(R.id.trendRightView).getLayoutParams().height > 0);
    }

    /** The visible list of games. */
    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
