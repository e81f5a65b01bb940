/*
 * Checks the match summary screen started with type 0 against the server's fixed data. The first
 * test waits for the rows, reads every shown text to check the tab titles, the date header, each
 * row's fields and pick shares, then clicks a row and follows the captured intent into the plan
 * detail screen. The second test opens the calendar dialog from the action bar, lays it out,
 * clicks another selectable day of the month through a depth-first search of the dialog's views,
 * and expects both tabs to show the empty message.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.CircleMatchRecInfo;

import com.app.vipc.R;
import com.squareup.timessquare.CalendarCellView;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Today's matches split into not started / started; a match opens the plans that pick it. */
@RunWith(RobolectricTestRunner.class)
public class CircleMatchSummaryActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        // Runs before each test, so every activity built below loads its data from the server that
        // this call points the app at.
        CircleTestSupport.pointAppAtServer();
    }

    /** The summary, as the plans page's "汇总" entry 胜平负 starts it. */
    private static CircleMatchSummaryActivity openSummary() {
        // The intent carries only type 0; the activity is read from the controller before setup so
        // its theme can be changed first.
        ActivityController<CircleMatchSummaryActivity> controller = Robolectric.buildActivity(CircleMatchSummaryActivity.class,
                new Intent().putExtra("type", 0));
        // setTheme has to come before setup, because setup runs onCreate and the layouts are
        // inflated with whatever theme is set at that point.
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        return controller.setup().get();
    }

    @Test
    public void todaysMatchesOpenTheirPlans() throws Exception {
        CircleMatchSummaryActivity activity = openSummary();

        // "VS" appears only once match rows have been bound, so the assertions below run against
        // loaded data.
        waitForText(activity, "VS");
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("未开赛") && texts.contains("已开赛"));
        assertTrue(texts.toString(), texts.contains("上半场") && texts.contains("胜平负"));
        // The list is titled with today's date and weekday; each row names its league, number,
        // kick-off time and teams, and the shares of its picks.
        String weekday = new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
        // The date uses Locale.US so it stays in ASCII digits, while the weekday uses Locale.CHINA
        // and reads like "星期二".
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " " + weekday));
        // A row's number joins the league, a space, the weekday and the match number; on a Tuesday
        // this gives "英超 星期二001".
        assertTrue(texts.toString(), texts.contains("英超 " + weekday + "001") && texts.contains("19:30")
                && texts.contains("曼城") && texts.contains("利物浦"));
        assertTrue(texts.toString(), texts.contains("胜 60%") && texts.contains("平 25%") && texts.contains("负 15%"));

        View row = findText(activity.getWindow().getDecorView(), "VS");
        // Walks up from the "VS" text view until it reaches the view with the row layout id, which
        // is the view that gets the click.
        while (row.getId() != R.id.item_layout_circle_summary) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The shadow records the started intent without launching anything, so its component and
        // extras can be inspected directly.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleMatchRecDetailActivity.class.getName(), started.getComponent().getClassName());
        // The row passes its whole CircleMatchRecInfo as the serializable "info" extra, and the
        // issue shows the intended match was picked.
        assertEquals("2023111401", ((CircleMatchRecInfo) started.getSerializableExtra("info")).getIssue());

        // The detail screen is built from the captured intent with the same theme, which shows
        // that the "info" extra alone is enough to load the plans naming 利物浦.
        ActivityController<CircleMatchRecDetailActivity> detailController = Robolectric.buildActivity(CircleMatchRecDetailActivity.class, started);
        detailController.get().setTheme(R.style.AppTheme_ActionBar);
        CircleMatchRecDetailActivity detail = detailController.setup().get();
        waitForText(detail, "利物浦");
    }

    @Test
    public void pickingAnotherDayWithoutMatchesEmptiesBothTabs() throws Exception {
        CircleMatchSummaryActivity activity = openSummary();
        waitForText(activity, "VS");

        // The calendar item; the user taps a day other than today (the stand-in has matches today only).
        shadowOf(activity).clickMenuItem(R.id.action_right1);
        // Clicking the action_right1 item shows the calendar as an AlertDialog, which is fetched
        // here through the shadow.
        AlertDialog calendar = ShadowAlertDialog.getLatestAlertDialog();
        View calendarRoot = calendar.getWindow().getDecorView();
        // Gives the dialog a fixed 1080 px width and a loose 20000 px height limit, so the
        // calendar can measure to its natural height.
        calendarRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // After layout the cells have real sizes and visibility before one of them is searched for
        // and clicked.
        calendarRoot.layout(0, 0, 1080, calendarRoot.getMeasuredHeight());
        CalendarCellView otherDay = otherDay(calendarRoot);
        otherDay.performClick();
        // Idling the main looper runs the work posted by the click, including the dialog's
        // dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!calendar.isShowing());

        waitForText(activity, "暂时没有赛事数据");
        // The first wait may pass when only one tab shows the message, so this one waits until the
        // text appears twice, once in each tab.
        CircleTestSupport.waitUntil(activity, () -> Collections.frequency(texts(activity.getWindow().getDecorView()), "暂时没有赛事数据") == 2);
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), !texts.contains("VS") && !texts.contains("上半场"));
    }

    /** A selectable day of the shown month that is not today. */
    private static CalendarCellView otherDay(View view) {
        // Any CalendarCellView ends the search in this branch: it is returned only if selectable,
        // in the shown month, not today and visible, and null otherwise so the search continues
        // with its siblings.
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            return cell.isSelectable() && cell.isCurrentMonth() && !cell.isToday() && cell.getVisibility() == View.VISIBLE ? cell : null;
        }
        // The loop condition also filters out leaf views that are neither cells nor groups, so
        // they run zero iterations and fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarCellView found = otherDay(((ViewGroup) view).getChildAt(i));
            // The first match in child order wins, searched depth first.
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
