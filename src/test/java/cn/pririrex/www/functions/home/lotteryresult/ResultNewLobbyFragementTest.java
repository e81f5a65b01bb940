/*
 * Hosts ResultNewLobbyFragement in a bare AppCompatActivity whose content is a FrameLayout with
 * the tab_content id, as a tab is hosted, and reads what the fragment renders from the shared
 * server. The first test checks a pager title and waits for the latest draw issue. It then climbs
 * from the game name to its RecyclerView item and clicks it to check the ResultDetailActivity
 * extras. The second test checks that today's live draw is listed above the results and that it
 * opens LiveRoomDigitLotteryActivity.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;

import com.app.vipc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 开奖 tab lists the latest draw of every game and opens a draw's detail. */
@RunWith(RobolectricTestRunner.class)
public class ResultNewLobbyFragementTest {
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();


    @Before
    public void pointAppAtServer() throws Exception {
        // This runs before each test builds its activity, so the fragment's first requests go to
        // the server.
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void nationwideTabShowsLatestDrawsAndOpensOne() throws Exception {
        // The tab as MainActivity adds it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id must equal the container id given to add() below, because the fragment is placed
        // in the view with that id.
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        // commitNow attaches the fragment synchronously, so the pager can be found on the very
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new ResultNewLobbyFragement()).commitNow();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals("地方", pager.getAdapter().getPageTitle(1));

        // The latest 双色球 draw of the server, then the sports games.
        CircleTestSupport.waitForText(activity, "2026145期");
        // The texts are collected only after the issue text has appeared, so the rows read below
        // are already bound.
        List<String> texts = CircleTestSupport.texts(container);
        assertTrue(texts.toString(), texts.contains("双色球"));
        assertTrue(texts.toString(), texts.contains("大乐透"));
        assertTrue(texts.toString(), texts.contains("竞彩足球"));

        // A tap on the row (the list item holding the name).
        View row = CircleTestSupport.findText(container, "双色球");
        // Climbs from the TextView to the view whose parent is the RecyclerView, which is the item
        // root that gets clicked.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // This returns the intent recorded on this activity, or null if the click started nothing.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the issue without the 期 suffix shown in the row: the row shows
        // 2026145期 and the extra is "2026145".
        assertEquals("2026145", detail.getStringExtra("issue"));
        assertEquals("ssq", detail.getStringExtra("game"));
    }

    @Test
    public void todaysLiveDrawComesFirstAndOpensItsRoom() throws Exception {
        // Each test builds its own host activity and fragment, with the same container setup as
        // the first test.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new ResultNewLobbyFragement()).commitNow();

        // Today's draw on the live server (双色球, not started yet) goes above the results;
        // yesterday's and tomorrow's draws are not listed.
        CircleTestSupport.waitForText(activity, "今日:  双色球");
        List<String> texts = CircleTestSupport.texts(container);
        // indexOf follows the view tree order, so a smaller index means the live row is drawn
        // above the result with that issue.
        assertTrue(texts.toString(), texts.indexOf("今日:  双色球") < texts.indexOf("2026145期"));
        // Only today's draw gets a 今日 row, even though the server also has draws on other days.
        assertTrue(texts.toString(), !texts.contains("今日:  大乐透") && !texts.contains("今日:  福彩3D"));

        View live = CircleTestSupport.findText(container, "今日:  双色球");
        while (!(live.getParent() instanceof RecyclerView)) {
            live = (View) live.getParent();
        }
        // The play icon marks the row as a live draw.
        assertEquals(View.VISIBLE, live.findViewById(R.id.playIv).getVisibility());
        live.performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomDigitLotteryActivity.class.getName(), room.getComponent().getClassName());
        // The room is opened with type "fucai" and the game id "ssq" as matchId.
        assertEquals("fucai", room.getStringExtra("type"));
        assertEquals("ssq", room.getStringExtra("matchId"));
    }
}
