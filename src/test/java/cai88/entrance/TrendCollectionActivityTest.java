/*
 * Drives the trend hub under Robolectric against the server that the @Before step points the app
 * at. The first test opens the hub, taps the 双色球 row, checks the intent it starts, then builds the
 * chart from that intent and checks its header and table height. The second switches to the local
 * tab, finds the high-frequency page, taps games by name through open, and checks each chart
 * class, code and loaded table.
 */
package cai88.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import cai88.klsf.TrendChartsKlsfActivity;
import cai88.kuai3.TrendChartsKuai3Activity;
import cai88.shishicai.TrendChartsShiShiCaiActivity;
import cai88.ssq.TrendChartsSsqActivity;
import cai88.xuan5.TrendCharts11xuan5Activity;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.NavigationInfo;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trend hub lists the games; each opens its chart, drawn from the server's draws (双色球's
 * of the chosen period).
 */
@RunWith(RobolectricTestRunner.class)
public class TrendCollectionActivityTest {

    /**
     * Runs before each test, ahead of building any activity: the Retrofit setting inside
     * pointAppAtServer only takes hold if Retrofit was not used earlier in the sandbox.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void opensTheSsqChartWithItsDraws() throws Exception {
        TrendCollectionActivity hub = Robolectric.buildActivity(TrendCollectionActivity.class).setup().get();
        CircleTestSupport.waitForText(hub, "双色球");
        ListView list = findList(hub.getWindow().getDecorView());
        // Header views take positions 0 to n-1, so this position is the first game row, which the
        // test expects to be 双色球.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Pops the intent the click started; the component and gamecode checks below read it.
        Intent chart = shadowOf(hub).getNextStartedActivity();
        assertEquals(TrendChartsSsqActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("ssq", chart.getStringExtra("gamecode"));

        // Built from the same intent, so the chart gets the gamecode "ssq".
        TrendChartsSsqActivity activity = Robolectric.buildActivity(TrendChartsSsqActivity.class, chart).setup().get();
        // The hint going GONE marks the draws as loaded; waitUntil idles and lays out for up to
        // 200 rounds of 50 ms.
        CircleTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.trendHint).getVisibility() == View.GONE);
        // The drawn numbers column, then the 33 red and the 16 blue balls.
        assertEquals(1 + 33 + 16, ((LinearLayout) activity.findViewById(R.id.trendHeaderRow)).getChildCount());
        // The period (20 issues) is filled from the history pages: all 12 draws of the server
        // (its pages hold 10), each one row of 28 dp, then the four statistics rows.
        int rowHeight = (int) (28 * activity.getResources().getDisplayMetrics().density);
        // The int cast happens before multiplying: at density 2.0 a row is 56 px, so the height
        // must be 56 × 16 = 896 px. The 12 draws take two history pages (10 + 2).
        assertEquals(rowHeight * (12 + 4), activity.findViewById(R.id.trendRightView).getLayoutParams().height);
    }

    @Test
    public void theLocalTabOpensEachFamilysChart() throws Exception {
        TrendCollectionActivity hub = Robolectric.buildActivity(TrendCollectionActivity.class).setup().get();
        // The 地方彩种 switch in the toolbar turns to the high-frequency games.
        RadioButton local = (RadioButton) hub.getSupportActionBar().getCustomView().findViewById(R.id.radioGroupTwo);
        // The click is expected to move the pager to its second page, index 1.
        local.performClick();
        ViewPager pager = (ViewPager) hub.findViewById(R.id.fragment_tabmain_viewPager);
        assertEquals(1, pager.getCurrentItem());
        Fragment page = null;
        // The last high-frequency fragment found wins; if there is none, page stays null and the
        // test stops at page.getView().
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrendHighFrequencyLotteryFragment) {
                page = fragment;
            }
        }
        View pageView = page.getView();
        // 江苏快3 appearing marks the list as filled; pageView is captured so the lambda can read it
        // on each round.
        CircleTestSupport.waitUntil(hub, () -> CircleTestSupport.findText(pageView, "江苏快3") != null);
        // Searching only the page's view keeps the list of the other tab out.
        ListView list = findList(pageView);

        // Each game opens the chart of its family, with its own code.
        assertEquals(TrendCharts11xuan5Activity.class.getName(), open(hub, list, "广东11选5").getComponent().getClassName());
        Intent ssc = open(hub, list, "重庆时时彩");
        assertEquals(TrendChartsShiShiCaiActivity.class.getName(), ssc.getComponent().getClassName());
        assertEquals("cqshishicai", ssc.getStringExtra("gamecode"));
        assertEquals(TrendChartsKlsfActivity.class.getName(), open(hub, list, "重庆快乐十分").getComponent().getClassName());
        Intent k3 = open(hub, list, "江苏快3");
        assertEquals(TrendChartsKuai3Activity.class.getName(), k3.getComponent().getClassName());
        assertEquals("jskuai3", k3.getStringExtra("gamecode"));

        // The other provinces' games chart their own draws too.
        for (String name : new String[]{"广东11选5", "江西11选5", "上海11选5", "重庆快乐十分", "安徽快3"}) {
            // Each family has its own chart class, so the class is loaded by the name in the
            // intent.
            Intent chart = open(hub, list, name);
            Activity activity = Robolectric.buildActivity(Class.forName(chart.getComponent().getClassName())
                    .asSubclass(Activity.class), chart).setup().get();
            CircleTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.trendHint).getVisibility() == View.GONE);
            // A height above zero shows the table was given rows.
            assertTrue(name, activity.findViewById(R.id.trendRightView).getLayoutParams().height > 0);
        }
    }

    /** Taps the game's row and returns the screen it starts. */
    private static Intent open(TrendCollectionActivity hub, ListView list, String name) {
        // Positions include headers; their items fail the NavigationInfo check and are skipped,
        // and the first row whose name matches is tapped.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof NavigationInfo && name.equals(((NavigationInfo) item).getName())) {
                list.performItemClick(null, i, 0);
                return shadowOf(hub).getNextStartedActivity();
            }
        }
        // The failure names the game that has no row.
        throw new AssertionError("no row " + name);
    }

    /** The visible list of games. */
    private static ListView findList(View view) {
        // isShown also requires every ancestor to be visible, so the list of a hidden tab is
        // passed over; the search is depth-first in child order.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        // For a view that is no group, the loop condition fails at once and the search returns
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
