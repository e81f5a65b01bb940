/*
 * Adds MainFragment to a bare activity's tab_content container, turns its ViewPager to page 1, and
 * polls until the SsqLotteryNewsFragment child has rendered the server's news. ssqView looks the
 * page up among MainFragment's child fragments on every call. ssqTexts turns a missing view into
 * an empty list, so polling can continue. The test then checks the order and filtering of titles,
 * and that a row's itemDetailNews view starts ArticleWebviewActivity.
 */
package cn.pririrex.www.functions.home.szclottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.functions.home.MainFragment;

import com.app.vipc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's 双色球 page lists the server's 双色球 news, and a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class SsqLotteryNewsFragmentTest {
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();


    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void ssqPageListsTheSsqNewsNewestFirst() throws Exception {
        // The home tab as MainActivity adds it, turned to its 双色球 page.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        MainFragment home = new MainFragment();
        // commitNow creates MainFragment's views, the pager among them, synchronously.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, home).commitNow();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
        assertEquals("双色球", pager.getAdapter().getPageTitle(1));
        // ssqView returns null until the pager has made this page's view, which is why the next
        // line polls.
        pager.setCurrentItem(1);

        // The test waits for the title that the order check expects further down, so the title
        // above it is in place too.
        CircleTestSupport.waitUntil(activity, () -> ssqTexts(home).contains("双色球蓝球冷热统计"));
        List<String> texts = ssqTexts(home);
        assertTrue(texts.toString(), texts.indexOf("双色球第2024050期开奖：红球热号回补") < texts.indexOf("双色球蓝球冷热统计"));
        // This article is on the server but is not 双色球 news, so it must be filtered out.
        assertFalse(texts.toString(), texts.contains("大乐透奖池滚存突破十亿"));

        View row = CircleTestSupport.findText(ssqView(home), "双色球蓝球冷热统计");
        // Climbs from the title to the first ancestor holding itemDetailNews, and then clicks that
        // child, which carries the listener.
        while (row.findViewById(R.id.itemDetailNews) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.itemDetailNews).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        // The extra carries the article id "n104", not a URL.
        assertEquals("n104", article.getStringExtra("webview_params"));
    }

    /** The view of the 双色球 page, once the pager has made it. */
    private static View ssqView(MainFragment home) {
        // A fragment can be listed before it has a view, so the view is checked as well.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof SsqLotteryNewsFragment && page.getView() != null) {
                return page.getView();
            }
        }
        // This is null until the pager has created the page; ssqTexts maps it to an empty list.
        return null;
    }

    private static List<String> ssqTexts(MainFragment home) {
        View view = ssqView(home);
        // An empty list keeps the waitUntil condition false instead of failing before the page
        // exists.
        return view == null ? java.util.Collections.<String>emptyList() : CircleTestSupport.texts(view);
    }
}
