package cn.pririrex.www.functions.matchlive;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The 竞彩 singles schedule shows the matches of the chosen day, split into not started and started. */
@RunWith(RobolectricTestRunner.class)
public class MatchRecommendActivityTest {
    private MatchRecommendActivity activity;

    @Before
    public void openFootballSchedule() throws Exception {
        CircleTestSupport.pointAppAtServer();
        // As the home 竞足 header's 比分直播 opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchRecommendActivity.class).putExtra("defaultLive", 0);
        activity = Robolectric.buildActivity(MatchRecommendActivity.class, intent).setup().get();
    }

    /** The header label of a day, e.g. "05月14日". */
    private static String label(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    /** The shown page of a tab: "未开始" (0) or "已开赛" (1). */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.isAdded() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private List<String> texts(Class<? extends Fragment> type) {
        View view = tab(type);
        return view == null ? java.util.Collections.<String>emptyList() : CircleTestSupport.texts(view);
    }

    @Test
    public void showsTheMatchesOfTheMatchDay() throws Exception {
        // Before 10:00 the football day is still the day before.
        LocalDate day = LocalTime.now().getHour() >= 10 ? LocalDate.now() : LocalDate.now().minusDays(1);
        TextView month = (TextView) activity.findViewById(R.id.month);
        waitUntil(activity, () -> label(day).equals(month.getText().toString())
                && texts(FootballRecommendStartFragment.class).size() > 0);

        assertEquals("竞彩足球", ((TextView) activity.findViewById(R.id.radioGroupOne)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        if (day.equals(LocalDate.now())) {
            waitUntil(activity, () -> texts(FootballRecommendFragment.class).contains("利物浦"));
            List<String> notStarted = texts(FootballRecommendFragment.class);
            assertTrue(notStarted.toString(), notStarted.contains("巴黎"));
            assertFalse(notStarted.toString(), notStarted.contains("曼城"));
            List<String> started = texts(FootballRecommendStartFragment.class);
            assertTrue(started.toString(), started.contains("曼城"));
            assertTrue(started.toString(), started.contains("1:0"));
            assertEquals(0, pager.getCurrentItem());
        } else {
            // Every match of that day has started: the page turns to "已开赛".
            waitUntil(activity, () -> texts(FootballRecommendStartFragment.class).contains("皇马"));
            List<String> started = texts(FootballRecommendStartFragment.class);
            assertTrue(started.toString(), started.contains("国米"));
            assertTrue(started.toString(), started.contains("2:2"));
            assertFalse(texts(FootballRecommendFragment.class).contains("皇马"));
            waitUntil(activity, () -> pager.getCurrentItem() == 1);
        }
    }

    @Test
    public void aDayPickedInTheCalendarLoadsItsMatches() throws Exception {
        TextView month = (TextView) activity.findViewById(R.id.month);
        // The screen and its first tab each ask for the match days; both answers set the day, so
        // the user picks only after both are in.
        BooleanSupplier settled = () -> month.getText().length() > 0
                && ApiClient.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0;
        waitUntil(activity, settled);
        waitUntil(activity, settled);
        waitUntil(activity, settled);

        // The calendar offers the days that have matches; the user taps tomorrow.
        activity.findViewById(R.id.date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        View cell = findCell(root, String.valueOf(tomorrow.getDayOfMonth()));
        cell.performClick();

        waitUntil(activity, () -> label(tomorrow).equals(month.getText().toString())
                && texts(FootballRecommendFragment.class).contains("拜仁"));
        List<String> notStarted = texts(FootballRecommendFragment.class);
        // Not started first, then the match put off (state -11).
        assertTrue(notStarted.toString(), notStarted.indexOf("拜仁") < notStarted.indexOf("阿贾克斯"));
        assertTrue(notStarted.toString(), notStarted.contains("拜仁主场取胜"));
        assertFalse(notStarted.toString(), notStarted.contains("利物浦"));
        assertFalse(dialog.isShowing());
    }

    /** The selectable calendar cell of a day of the month (only the match days are selectable). */
    private static View findCell(View view, String dayOfMonth) {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            if (cell.isCurrentMonth() && cell.isSelectable()
                    && dayOfMonth.equals(cell.getDayOfMonthTextView().getText().toString())) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findCell(((ViewGroup) view).getChildAt(i), dayOfMonth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
