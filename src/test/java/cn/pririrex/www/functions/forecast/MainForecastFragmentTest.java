/*
 * Robolectric tests that put MainForecastFragment in a bare activity and follow its taps to
 * MasterRecordListActivity, ForecastRankActivity and LoginActivity, checking the extras of the
 * captured intents. Each test waits for a master's name before reading the window's texts, because
 * the lists fill asynchronously from the server the app is pointed at. The setup calls
 * StandInServer.pointApp directly with the Robolectric application rather than going through
 * CircleTestSupport.
 */
package cn.pririrex.www.functions.forecast;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.LoginActivity;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandInServer;

/** The SSQ forecast tab lists the masters by section; a tap opens the master's record. */
@RunWith(RobolectricTestRunner.class)
public class MainForecastFragmentTest {
    /**
     * The rule from CircleTestSupport wraps every test here.
     */
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();


    @Before
    public void pointAppAtServer() throws Exception {
        // Runs before each test, so the first request of the fragment already goes to the shared
        // server.
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
    }

    /** Tab 4 of the main screen: MainForecastFragment in the tab container. */
    private static AppCompatActivity openForecastTab() {
        // setup() brings the host to resumed before the fragment is added.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id must match the one the transaction adds to, or the add finds no view.
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        // commitNow creates the fragment's view before the method returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new MainForecastFragment()).commitNow();
        return activity;
    }

    @Test
    public void forecastTabListsMastersAndOpensTheirRecord() throws Exception {
        AppCompatActivity activity = openForecastTab();

        waitForText(activity, "红彩神算");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The section headers, and the first section (红球20码) in rank order with its hit rate.
        assertTrue(texts.toString(), texts.contains("红球20码") && texts.contains("蓝球3码"));
        // A smaller index means higher on screen, so rank order is read from the text positions.
        assertTrue(texts.toString(), texts.indexOf("红彩神算") < texts.indexOf("蓝球王"));
        assertTrue(texts.toString(), texts.contains("10中8"));

        ((View) findText(activity.getWindow().getDecorView(), "红彩神算").getParent()).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MasterRecordListActivity.class.getName(), started.getComponent().getClassName());
        // The record screen gets the master's id and the game "ssq" of this tab.
        assertEquals("d501", started.getStringExtra("memberid"));
        assertEquals("ssq", started.getStringExtra("gamename"));
    }

    @Test
    public void sectionHeaderOpensItsRankingInRankOrder() throws Exception {
        AppCompatActivity activity = openForecastTab();
        waitForText(activity, "蓝球3码");

        // The 蓝球3码 header opens that section's ranking (type 3).
        ((View) findText(activity.getWindow().getDecorView(), "蓝球3码").getParent()).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForecastRankActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail as -1 against 3.
        assertEquals(3, started.getIntExtra("type", -1));

        // Built from the started intent, so it receives type 3.
        ForecastRankActivity rank = Robolectric.buildActivity(ForecastRankActivity.class, started).setup().get();
        waitForText(rank, "蓝球王");
        waitForText(rank, "红彩神算");
        List<String> texts = texts(rank.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("蓝球3码排行榜"));
        // Rank 1 of this section comes first, with its hits and its run of hits in this section.
        assertTrue(texts.toString(), texts.indexOf("蓝球王") < texts.indexOf("红彩神算"));
        assertTrue(texts.toString(), texts.contains("10中7") && texts.contains("连中4期") && texts.contains("10中4") && texts.contains("连中1期"));
        // "10中8" is the first section's figure, so its absence shows the ranking uses the 蓝球3码
        // figures.
        assertFalse(texts.toString(), texts.contains("10中8"));

        // A row opens the master's record on the same section.
        ((View) findText(rank.getWindow().getDecorView(), "蓝球王").getParent().getParent()).performClick();
        // shadowOf(rank) reads what the rank activity started.
        Intent record = shadowOf(rank).getNextStartedActivity();
        assertEquals(MasterRecordListActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("d502", record.getStringExtra("memberid"));
        // The record screen keeps the section the ranking was opened on.
        assertEquals(3, record.getIntExtra("type", -1));
    }

    @Test
    public void visitorsOrdersItemOpensTheLogin() throws Exception {
        // Signs out so the orders item sees a visitor.
        CircleTestSupport.signOut();
        AppCompatActivity activity = openForecastTab();
        waitForText(activity, "红彩神算");

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("我的订单", toolbar.getMenu().getItem(0).getTitle().toString());
        // Fires the item with id action_right1 as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.action_right1, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Null shows the tap started only the login screen; a second launch would otherwise go
        // unnoticed.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
