/*
 * Robolectric tests of the lottery draw room, run against the shared server the app is pointed at
 * before each test. Each test opens the room with an intent carrying matchId and type, then calls
 * waitForPart, which polls the main looper until an expected text appears on screen. The
 * ended-draw test checks the result header, the chat history, the order of the replay list, and
 * that a tapped replay starts the player. The coming-draw test compares the hour countdown with
 * hours worked out from the clock. Both tests destroy their controller at the end.
 */
package cn.pririrex.www.functions.liveroom;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import standin.backend.StandInServer;

/** A lottery draw room counts down to the draw, shows its result and the recordings of past draws. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomDigitLotteryActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper (its delayed tasks too) until the screen shows a text containing part. */
    private static void waitForPart(Activity activity, String part) throws InterruptedException {
        // Up to 100 rounds; each one advances the looper's clock by 100 ms and sleeps 50 ms of
        // real time, so answers from background threads can arrive, about 5 s of waiting at most.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out at a fixed 1080×4000 before reading lets views that build
            // their rows during layout show them to texts.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            // Searches the string form of the text list, so a part of a text is enough.
            if (texts(root).toString().contains(part)) {
                return;
            }
            Thread.sleep(50);
        }
        // The failure message lists every text shown, so a failed run shows what appeared instead.
        throw new AssertionError("not shown: " + part + " in " + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void endedDrawShowsItsResultAndPlaysBackAPastDraw() throws Exception {
        // As the live lobby opens a draw room: yesterday's 大乐透 draw, already over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomDigitLotteryActivity.class)
                .putExtra("matchId", "dlt").putExtra("type", "ticai");
        ActivityController<LiveRoomDigitLotteryActivity> controller =
                Robolectric.buildActivity(LiveRoomDigitLotteryActivity.class, intent).setup();
        Activity room = controller.get();
        // Status and winning numbers share one text, split by a newline.
        waitForPart(room, "直播结束 \n03 11 19 24 31 + 02 09");
        // The draw's chat room keeps its history.
        waitForPart(room, "大乐透奖池又涨了");

        // The 回放 tab lists the recordings of past 体彩 draws, the newest first.
        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(3);
        waitForPart(room, "大乐透第2024048期开奖回放");
        List<String> shown = texts(room.getWindow().getDecorView());
        // Order is checked by list index: the 2024049 大乐透 first, then 排列三 2024120, then 大乐透
        // 2024048.
        assertTrue(shown.toString(), shown.indexOf("大乐透第2024049期开奖回放") < shown.indexOf("排列三第2024120期开奖回放")
                && shown.indexOf("排列三第2024120期开奖回放") < shown.indexOf("大乐透第2024048期开奖回放"));
        // The 双色球 recording is not listed; it is not one of the 体彩 draws that 回放 lists.
        assertFalse(shown.toString(), shown.contains("双色球第2024049期开奖回放"));

        // Tapping one opens the player on that recording.
        View row = findText(room.getWindow().getDecorView(), "大乐透第2024049期开奖回放");
        // The label itself may have no click listener, so the loop climbs to the ancestor row that
        // has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.playerRoot).getVisibility());
        assertEquals("录像回放", ((TextView) room.findViewById(R.id.videoSource)).getText().toString());
        controller.destroy();
    }

    @Test
    public void comingDrawCountsDownToItsTime() throws Exception {
        // Tomorrow's 福彩3D draw at 21:15: the header counts down the hours left.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomDigitLotteryActivity.class)
                .putExtra("matchId", "fc3d").putExtra("type", "fucai");
        ActivityController<LiveRoomDigitLotteryActivity> controller =
                Robolectric.buildActivity(LiveRoomDigitLotteryActivity.class, intent).setup();
        Activity room = controller.get();
        waitForPart(room, "今日开奖福彩3D");
        TextView hours = room.findViewById(R.id.tv_hour);
        // The hour field starts empty, so this waits for the countdown's first tick.
        for (int i = 0; i < 100 && hours.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At 10:30 today, tomorrow's 21:15 is 34 h 45 min away; toHours truncates to 34, so the
        // room may show 34 or, if it rounds up, 35.
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atTime(21, 15)).toHours();
        int shown = Integer.parseInt(hours.getText().toString());
        assertTrue(shown + " hours for " + left, shown == left || shown == left + 1);
        // A draw still to come shows the countdown header and keeps the player hidden.
        assertEquals(View.VISIBLE, room.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.playerRoot).getVisibility());
        // Leaving the room stops the countdown.
        controller.destroy();
    }
}
