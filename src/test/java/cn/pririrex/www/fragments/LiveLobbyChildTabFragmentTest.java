package cn.pririrex.www.fragments;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.StartApp;
import cn.pririrex.www.functions.database.DatabaseActivity;

import com.app.vipc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;
import java.util.List;

import standin.backend.StandInServer;

/**
 * The live lobby opens with its tabs; a tab lists the matches around today; reserving one
 * puts it on the 预约 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLobbyChildTabFragmentTest {
    private StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        // Frames run only as the test moves the clock: otherwise each frame moves it, and once the
        // toolbar avatar's endless pulse starts (2 s in) idle() never returns.
        ShadowChoreographer.setPaused(true);
        server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        // Reservations are kept per device: the device id the app sends (the phone's IMEI).
        StartApp.giveDeviceIds(RuntimeEnvironment.getApplication());
    }

    @After
    public void runFramesAgain() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void pullingDownBringsTheEarlierDaysInFrontOnce() throws Exception {
        AppCompatActivity football = showTab("football");
        waitForText(football, "拜仁");
        List<String> texts = texts(football.getWindow().getDecorView());
        // Today and tomorrow, and nothing after them.
        assertTrue(texts.toString(), texts.contains("曼城") && texts.contains("已经全部加载完毕"));
        assertTrue(texts.toString(), !texts.contains("皇马"));

        // The pull-down gesture loads the days before today in front of them.
        LiveLobbyChildTabFragment tab = (LiveLobbyChildTabFragment) football.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        tab.onRefresh();
        waitForText(football, "皇马");
        texts = texts(football.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.indexOf("皇马") < texts.indexOf("曼城"));

        // No day is left before yesterday: a second pull adds nothing.
        tab.onRefresh();
        Thread.sleep(300);
        waitUntil(football, () -> true);
        texts = texts(football.getWindow().getDecorView());
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "皇马"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "曼城"));
    }

    @Test
    public void theLivePageShowsItsTabsWhenTheScreenOpens() throws Exception {
        // DatabaseActivity opens on its 直播 page: the lobby's tabs list the matches untapped.
        AppCompatActivity lobby = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
        waitForText(lobby, "曼城");
        List<String> texts = texts(lobby.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("热门") && texts.contains("拜仁"));
    }

    @Test
    public void anEmptyBookmarkTabEndsWithItsFooter() throws Exception {
        // A phone that has reserved nothing: its 预约 tab shows only the end footer.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530000000000");
        AppCompatActivity bookmarks = showTab("bookmark");
        waitForText(bookmarks, "已经全部加载完毕");
    }

    /** A lobby tab as LiveLobbyFragment makes it: the feed in the "tag" argument. */
    private AppCompatActivity showTab(String tag) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        LiveLobbyChildTabFragment tab = new LiveLobbyChildTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tag", tag);
        tab.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, tab).commitNow();
        return activity;
    }

    @Test
    public void hotTabListsMatchesAndReservesOne() throws Exception {
        AppCompatActivity hot = showTab("hot");
        waitForText(hot, "广东");
        List<String> texts = texts(hot.getWindow().getDecorView());
        // Today's live match and tomorrow's match are on the hot tab; yesterday's is not.
        assertTrue(texts.toString(), texts.contains("曼城") && texts.contains("拜仁"));
        assertTrue(texts.toString(), !texts.contains("皇马"));
        // Each day's header shows its data icon.
        ImageView dataIcon = (ImageView) hot.findViewById(R.id.dataIcon);
        assertTrue(dataIcon.isShown() && dataIcon.getDrawable() != null && dataIcon.getWidth() > 0);
        // The previous and next day buttons show beside the sticky day header.
        View previous = hot.findViewById(R.id.leftImage);
        View next = hot.findViewById(R.id.rightImage);
        assertTrue(previous.getWidth() > 0 && previous.getTop() == next.getTop() && previous.getRight() < next.getLeft());

        // The basketball match has not started: its right panel reserves it.
        View row = findText(hot.getWindow().getDecorView(), "广东");
        while (row.findViewById(R.id.rightRoot) == null) {
            row = (View) row.getParent();
        }
        // The row reads as a row, its reserve panel a tap target beside the match.
        CircleTestSupport.assertNoOverlap(row);
        assertTrue(row.findViewById(R.id.rightRoot).getHeight() > 0);
        row.findViewById(R.id.rightRoot).performClick();
        waitUntil(hot, () -> server.record("liveBookmarks", "imei", StartApp.IMEI) != null);
        assertEquals("b8001", server.record("liveBookmarks", "imei", StartApp.IMEI).get("key").getAsString());

        AppCompatActivity bookmarks = showTab("bookmark");
        waitForText(bookmarks, "广东");
        assertTrue(!texts(bookmarks.getWindow().getDecorView()).contains("曼城"));
    }
}
