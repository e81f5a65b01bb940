package cn.pririrex.www.functions.liveroom;

import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.StandInServer;

/** A football room shows its chat from the room socket; a signed-in user chats in it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    private StandInServer server;

    @Before
    public void signIn13800000001() throws Exception {
        server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        signIn("13800000001", "secret01");
    }

    /** Runs the main looper (its delayed tasks too) until the screen shows a text containing part. */
    private static void waitForPart(Activity activity, String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            if (texts(root).toString().contains(part)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + part + " in " + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void chatShowsTheRoomAndRelaysAMessage() throws Exception {
        // As the live lobby opens a match room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("matchId", "f7001").putExtra("type", "football").putExtra("mark", false);
        Activity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // The chat tab opens first for a running football match; the socket sends its history.
        waitForPart(room, "曼城今天状态不错");

        ((EditText) room.findViewById(R.id.editText)).setText("好球！");
        room.findViewById(R.id.sendText).performClick();
        waitForPart(room, "好球！");
        assertEquals("好球！", server.record("liveMessages", "uid", "u1001").getAsJsonObject("c").get("m").getAsString());
    }

    @Test
    public void theHdSignalPlaysInTheRoomsPlayer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("matchId", "f7001").putExtra("type", "football").putExtra("mark", false);
        Activity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        waitForPart(room, "视频直播");

        // 视频直播 lists the room's signals; 高清直播 is an .m3u8 (HLS) stream for the player.
        room.findViewById(R.id.tv_status).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("高清直播", dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, room.findViewById(R.id.playerRoot).getVisibility());
        assertEquals("高清直播", ((TextView) room.findViewById(R.id.videoSource)).getText().toString());
    }

    @Test
    public void aFinishedMatchOpensOnItsSituationAndKeepsItsChatHistory() throws Exception {
        // Yesterday's match: its room has an end time, so no socket is opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("matchId", "f7000").putExtra("type", "football").putExtra("mark", false);
        Activity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        waitForPart(room, "精彩的国家德比");
        // The room opens on 赛况 (football tabs: 聊天 0, 战绩 1, 赛况 2), without the comment bar.
        ViewPager pager = (ViewPager) room.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, room.findViewById(R.id.commentBar).getVisibility());

        // The situation lists the match's events and statistics.
        waitForPart(room, "比赛事件");
        waitForPart(room, "技术统计");

        // On the chat tab the history came over HTTP, under the end notice.
        pager.setCurrentItem(0, false);
        waitForPart(room, "直播已结束，感谢您的参与");
        assertFalse(texts(room.getWindow().getDecorView()).toString().contains("曼城今天状态不错"));
    }

    @Test
    public void theHomeFeedsMatchesOpenTheirRoomsWithTheirBets() throws Exception {
        // Out of review, the rooms have their 竞猜 tab.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_UNDER_CHECK_VIPC", false);
        // As the home 竞足 page opens a match on sale: its room, with the bets of that match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("matchId", "f7101").putExtra("type", "football");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        waitForPart(room, "利物浦");
        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(5, false);
        LiveBetFragment bets = null;
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            bets = fragment instanceof LiveBetFragment ? (LiveBetFragment) fragment : bets;
        }
        for (int i = 0; i < 100 && bets.getBetResult() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(bets.getBetResult().isSuccessful());

        // As the home 竞篮 page opens a running basketball match: its text live comes first.
        intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("matchId", "b8101").putExtra("type", "basketball");
        Activity basketball = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        waitForPart(basketball, "库里三分命中！勇士 51:47 湖人");
        assertEquals(0, ((ViewPager) basketball.findViewById(R.id.viewPager)).getCurrentItem());
        // Its 赛况 tab (3 for basketball) shows the score line over the game, state and clock.
        ((ViewPager) basketball.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        waitForPart(basketball, "NBA 季后赛 · 第二节 05:12");
        assertTrue(texts(basketball.getWindow().getDecorView()).contains("勇士 51:47 湖人"));
    }
}
