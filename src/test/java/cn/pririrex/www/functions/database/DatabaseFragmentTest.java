/*
 * Robolectric tests that walk from DatabaseActivity through LeagueDetailActivity,
 * PlayerDetailActivity and MatchCalendarActivity. Each screen is built by hand from the intent the
 * previous screen started. Screens are compared through the texts in their window after waiting
 * for a known text, and clicks go to the nearest ancestor that has a click listener. The calendar
 * test derives its headers and view tags from the run date, so it is not tied to a fixed day.
 */
package cn.pririrex.www.functions.database;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.framesPaused;
import static cn.pririrex.www.CircleTestSupport.pointAppAtServer;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The database page lists the leagues of the match centre; a basketball league opens its
 * standings, schedule and player rankings, and a player opens his page.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseFragmentTest {
    /**
     * The rule from CircleTestSupport wraps every test in this class.
     */
    @Rule
    public final TestRule frames = framesPaused();


    @Before
    public void pointApp() throws Exception {
        // Points the app at the server before any activity is built.
        pointAppAtServer();
    }

    /** The row (the clickable list item) that shows the text. */
    private static View rowOf(Activity activity, String text) {
        // Text views usually carry no listener themselves, so the climb stops at the first
        // ancestor that has one, which is the list item.
        View row = findText(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void leagueOpensStandingsScheduleAndPlayers() throws Exception {
        // DatabaseActivity shows the database under the 赛事 button of its top bar.
        Activity database = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
        // Waits for the top bar before switching to the second button.
        waitForText(database, "赛事");
        ((RadioButton) database.getWindow().getDecorView().findViewById(R.id.radioGroupTwo)).setChecked(true);
        waitForText(database, "英超");
        List<String> leagues = texts(database.getWindow().getDecorView());
        // Of the basketball leagues only NBA is listed; every football league is.
        assertTrue(leagues.toString(), leagues.contains("NBA") && leagues.contains("西甲"));
        // Checked after "英超" has appeared, so the list is loaded and CBA is absent rather than
        // still pending.
        assertFalse(leagues.toString(), leagues.contains("CBA"));

        rowOf(database, "NBA").performClick();
        // shadowOf(database) reads intents started from this activity, not from the application.
        Intent leagueIntent = shadowOf(database).getNextStartedActivity();
        assertEquals(LeagueDetailActivity.class.getName(), leagueIntent.getComponent().getClassName());
        assertEquals("nba", leagueIntent.getStringExtra("leagueId"));

        // Built with the captured intent, so the leagueId "nba" reaches the screen as it would on
        // a real launch.
        Activity league = Robolectric.buildActivity(LeagueDetailActivity.class, leagueIntent).setup().get();
        // Standings by conference, the leader first; today's schedule (guest on the left); the
        // points ranking, highest first.
        waitForText(league, "1  凯尔特人");
        waitForText(league, "得分榜");
        List<String> shown = texts(league.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("东部联盟") && shown.contains("60-18") && shown.contains("1  雷霆"));
        assertTrue(shown.toString(), shown.contains("尼克斯") && shown.contains("VS"));
        assertTrue(shown.toString(), shown.indexOf("谢伊·吉尔杰斯-亚历山大") < shown.indexOf("杰伦·布伦森"));
        assertTrue(shown.toString(), shown.contains("30.1"));

        rowOf(league, "谢伊·吉尔杰斯-亚历山大").performClick();
        Intent playerIntent = shadowOf(league).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), playerIntent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(PlayerDetailActivity.class, playerIntent).setup().get();
        // The season header marks the player page as loaded.
        waitForText(player, "2023-24赛季常规赛");
        List<String> page = texts(player.getWindow().getDecorView());
        assertTrue(page.toString(), page.contains("谢伊·吉尔杰斯-亚历山大") && page.contains("53.5%"));
    }

    @Test
    public void dayPickedInTheCalendarReloadsTheSchedule() throws Exception {
        // Built directly with both extras, which skips the database screen.
        Activity league = Robolectric.buildActivity(LeagueDetailActivity.class, new Intent()
                .putExtra("leagueId", "nba").putExtra("leagueName", "NBA")).setup().get();
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        // MM and dd pad to two digits, so day 5 of month 3 gives "03月05日 今天"; LocalDate.toString
        // gives yyyy-MM-dd, which is used for the tags and the extra.
        String todayHeader = today.format(DateTimeFormatter.ofPattern("MM月dd日")) + " 今天";
        waitForText(league, todayHeader);
        assertTrue(texts(league.getWindow().getDecorView()).contains("VS"));

        // The day header opens the calendar on the schedule's day, with the league's match counts.
        rowOf(league, todayHeader).performClick();
        Intent calendarIntent = shadowOf(league).getNextStartedActivity();
        assertEquals(MatchCalendarActivity.class.getName(), calendarIntent.getComponent().getClassName());
        // The calendar receives the schedule's day as the ISO text of the date.
        assertEquals(today.toString(), calendarIntent.getStringExtra("date"));
        Activity calendar = Robolectric.buildActivity(MatchCalendarActivity.class, calendarIntent).setup().get();
        View root = calendar.getWindow().getDecorView();
        // getDayOfMonth is an int with no padding, so on day 7 the cell tagged with today's date
        // must read "7\n2场".
        waitUntil(calendar, () -> ((TextView) root.findViewWithTag(today.toString())).getText().toString()
                .equals(today.getDayOfMonth() + "\n2场"));

        // Yesterday (a month back if need be) had one match; picking it shows its result.
        if (root.findViewWithTag(yesterday.toString()) == null) {
            findText(root, "<").performClick();
        }
        waitUntil(calendar, () -> ((TextView) root.findViewWithTag(yesterday.toString())).getText().toString()
                .endsWith("1场"));
        root.findViewWithTag(yesterday.toString()).performClick();
        // Checked right after the click, so picking a day must finish the calendar at once.
        assertTrue(calendar.isFinishing());
        // The league screen reloads for the picked day: the score replaces "VS" and today's header
        // is gone.
        waitForText(league, "112:108");
        List<String> shown = texts(league.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("VS") || shown.contains(todayHeader));
    }
}
