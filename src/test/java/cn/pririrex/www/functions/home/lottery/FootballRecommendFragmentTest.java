package cn.pririrex.www.functions.home.lottery;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.functions.home.MainFragment;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** The home tab's 竞足 / 竞篮 pages list the sporttery matches on sale that the server sends. */
@RunWith(RobolectricTestRunner.class)
public class FootballRecommendFragmentTest {
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();

    private AppCompatActivity activity;

    @Before
    public void openHomeTab() throws Exception {
        CircleTestSupport.pointAppAtServer();
        // The home tab as MainActivity adds it: MainFragment in the tab container.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new MainFragment()).commitNow();
    }

    /** Selects a page of the home pager by its title and returns its fragment once it shows the text. */
    private Fragment openPage(String title, Class<? extends Fragment> type, String wanted) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
        int page = 0;
        while (!title.equals(pager.getAdapter().getPageTitle(page))) {
            page++;
        }
        pager.setCurrentItem(page);
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        Fragment[] found = new Fragment[1];
        waitUntil(activity, () -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f.getClass() == type && f.getView() != null && texts(f.getView()).contains(wanted)) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void footballPageListsTheMatchesOnSale() throws Exception {
        Fragment football = openPage("竞足", FootballRecommendFragment.class, "利物浦");
        List<String> texts = texts(football.getView());

        // The link strip with its "more" entry, the tools row and the header.
        assertTrue(texts.toString(), texts.contains("开奖结果"));
        assertTrue(texts.toString(), texts.contains("更多"));
        assertTrue(texts.toString(), texts.contains("单场推荐"));
        // Today's and tomorrow's matches not yet started, with the experts' advice and handicap.
        assertTrue(texts.toString(), texts.contains("切尔西"));
        assertTrue(texts.toString(), texts.contains("利物浦近况火热，让球主胜"));
        assertTrue(texts.toString(), texts.contains("英超 22:00"));
        assertTrue(texts.toString(), texts.contains("62%"));
        assertTrue(texts.toString(), texts.contains("巴黎"));
        assertTrue(texts.toString(), texts.contains("专家正在分析…"));
        assertTrue(texts.toString(), texts.contains("拜仁"));
        // A match put off (state -11) comes after those not started.
        assertTrue(texts.toString(), texts.indexOf("阿贾克斯") > texts.indexOf("拜仁"));
        // A match already playing is not on sale any more.
        assertFalse(texts.toString(), texts.contains("曼城"));
    }

    @Test
    public void basketballPageShowsTheGuestFirst() throws Exception {
        Fragment basketball = openPage("竞篮", BasketballRecommendFragment.class, "广东");
        List<String> texts = texts(basketball.getView());

        assertTrue(texts.toString(), texts.contains("辽宁") && texts.indexOf("辽宁") < texts.indexOf("广东"));
        assertTrue(texts.toString(), texts.contains("广东主场让分胜"));
        assertTrue(texts.toString(), texts.contains("掘金"));
        assertFalse(texts.toString(), texts.contains("勇士"));
        // No sporttery tools row on the basketball page.
        assertFalse(texts.toString(), texts.contains("开奖结果"));
    }

    @Test
    public void basketballBarFillsToTheGuestShareShownOnTheLeft() throws Exception {
        Fragment basketball = openPage("竞篮", BasketballRecommendFragment.class, "广东");

        // 辽宁 at 广东: the guest's 42% on the left, the blue bar filled to it.
        View row = CircleTestSupport.findText(basketball.getView(), "广东主场让分胜");
        while (row.findViewById(R.id.progressBar) == null) {
            row = (View) row.getParent();
        }
        assertEquals("42%", ((TextView) row.findViewById(R.id.hc_percent)).getText().toString());
        assertEquals(42, ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void leagueFilterKeepsOnlyTheChosenLeagues() throws Exception {
        Fragment football = openPage("竞足", FootballRecommendFragment.class, "巴黎");

        // The filter offers the leagues of the list the server sent, all chosen.
        football.getView().findViewById(R.id.filterIv).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        HashMap<?, ?> leagues = (HashMap<?, ?>) filter.getSerializableExtra("matchList");
        assertEquals(4, leagues.size());
        assertEquals(Boolean.TRUE, leagues.get("法甲"));

        // The user leaves out 法甲 and confirms: the page loads again without it.
        MatchFilterActivity filterScreen = Robolectric.buildActivity(MatchFilterActivity.class, filter).setup().get();
        CheckBox ligue1 = (CheckBox) CircleTestSupport.findText(filterScreen.getWindow().getDecorView(), "法甲");
        ligue1.performClick();
        filterScreen.findViewById(R.id.filterConfirm).performClick();

        waitUntil(activity, () -> !texts(football.getView()).contains("巴黎") && texts(football.getView()).contains("利物浦"));
        assertTrue(texts(football.getView()).contains("拜仁"));
    }
}
