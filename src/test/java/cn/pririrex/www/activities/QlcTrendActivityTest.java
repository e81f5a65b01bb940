package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.SsqTrend;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.TrendQxcRedFragment;
import cn.pririrex.www.views.trendviews.TrendView;

import com.app.vipc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * The 七乐彩 and 七星彩 trend tabs show the trend of the last issues the server computes from
 * its draws.
 */
@RunWith(RobolectricTestRunner.class)
public class QlcTrendActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void showsTheDrawsAndTrendOfThePeriod() throws Exception {
        QlcTrendActivity activity = Robolectric.buildActivity(QlcTrendActivity.class).setup().get();

        // The result tab lists the period's draws, oldest first, and marks the newest issue 新.
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(activity.getWindow().getDecorView()).toString().contains("2026145"));
        TrendSsqInfo info = activity.getIntent().getBundleExtra("bundle").getParcelable("infos");
        assertNotNull(info);
        // The server holds 8 draws of 七乐彩; the chart has one column per red ball 01 to 30.
        assertEquals(8, info.getTrend().size());
        assertEquals(30, info.getSummary().getRed().size());
        RecyclerView results = (RecyclerView) activity.fragments.get(0).getView().findViewById(com.app.vipc.R.id.recyclerView);
        assertEquals(8, results.getAdapter().getItemCount());
        List<String> texts = CircleTestSupport.texts(results);
        assertTrue(texts.toString(), texts.contains("2026138") && texts.contains("2026145新"));
        assertTrue(texts.toString(), texts.indexOf("2026138") < texts.indexOf("2026145新"));

        // The 开奖/走势/历史 strip starts below the window's action bar, not under it.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int[] strip = new int[2];
        root.getChildAt(0).getLocationInWindow(strip);
        int barBottom = activity.findViewById(R.id.action_bar_container).getBottom();
        assertTrue(strip[1] + " < " + barBottom, barBottom > 0 && strip[1] >= barBottom);
    }

    @Test
    public void theQxcTabsShowEachPositionAndTheStatistics() throws Exception {
        // Frames paused, as at the app's start: the trend comes before the pager has made its
        // pages, which draw it when they are made.
        ShadowChoreographer.setPaused(true);
        QxcTrendActivity activity = Robolectric.buildActivity(QxcTrendActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.getIntent().getBundleExtra("bundle").getParcelable("infos") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.fragments.get(1).isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowChoreographer.setPaused(false);

        // The result tab lists the server's 8 draws of 七星彩, oldest first, with the span and
        // ratios of each draw (2026144: 5 8 4 1 5 5 1).
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(activity.getWindow().getDecorView()).toString().contains("2026145"));
        TrendQxcInfo info = activity.getIntent().getBundleExtra("bundle").getParcelable("infos");
        assertEquals(8, info.getTrend().size());
        RecyclerView results = (RecyclerView) activity.fragments.get(0).getView().findViewById(R.id.recyclerView);
        assertEquals(8, results.getAdapter().getItemCount());
        List<String> texts = CircleTestSupport.texts(results);
        assertEquals(texts.toString(), "2026138", texts.get(0));
        int row = texts.indexOf("2026144");
        assertEquals(texts.toString(), Arrays.asList("5 8 4 1 5 5 1", "4:3", "5:2", "7"), texts.subList(row + 1, row + 5));
        assertTrue(texts.toString(), texts.contains("2026145新"));

        // Each position tab: the issues oldest first, as the result tab turned them, then four
        // statistics rows on the left; its chart holds the misses of its own position.
        assertNotEquals(info.getTrend().get(7).getMiss().getMiss(0), info.getTrend().get(7).getMiss().getMiss(2));
        Field trendData = TrendView.class.getDeclaredField("trendData");
        trendData.setAccessible(true);
        for (int position = 0; position < 7; position++) {
            TrendQxcRedFragment page = (TrendQxcRedFragment) activity.fragments.get(position + 1);
            ListView issues = (ListView) page.getView().findViewById(R.id.lv_number);
            assertEquals(8 + 4, issues.getAdapter().getCount());
            assertEquals("2026138", issues.getAdapter().getItem(0));
            List<SsqTrend> rows = (List<SsqTrend>) trendData.get(page.getTrendView());
            assertEquals(info.getTrend().get(7).getMiss().getMiss(position), rows.get(7).getRedMiss());
        }

        // The statistics tab: the period, and the digits 0 to 9 of each of the seven positions.
        View history = activity.fragments.get(8).getView();
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(history).contains("近30期"));
        RecyclerView statistics = (RecyclerView) history.findViewById(R.id.recyclerView);
        assertEquals(7 * 10 + 2, statistics.getAdapter().getItemCount());
    }

    @Test
    public void aPeriodChosenInTheMenuReloadsTheTrend() throws Exception {
        QlcTrendActivity activity = Robolectric.buildActivity(QlcTrendActivity.class).setup().get();
        View history = activity.fragments.get(2).getView();
        // The statistics page first covers the last 30 issues.
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(history).contains("近30期"));
        TrendSsqInfo first = activity.getIntent().getBundleExtra("bundle").getParcelable("infos");

        activity.onOptionsItemSelected(new RoboMenuItem(1));
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(history).contains("近50期"));
        TrendSsqInfo fifty = activity.getIntent().getBundleExtra("bundle").getParcelable("infos");
        assertNotSame(first, fifty);
        assertEquals(8, fifty.getTrend().size());

        activity.onOptionsItemSelected(new RoboMenuItem(3));
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(history).contains("今年"));
    }
}
