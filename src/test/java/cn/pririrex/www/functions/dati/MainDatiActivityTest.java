package cn.pririrex.www.functions.dati;

import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.functions.live_competition.LiveCompetitionActivity;

import com.app.vipc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import standin.backend.StandInServer;

/**
 * The quiz home shows the live session and the player's revive cards, then opens the live
 * room; the room's socket asks a question, the player answers and gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDatiActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void leave() {
        // Closes the screens, so the room's socket leaves the quiz run.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void joinsTheSessionAndAnswersRight() throws Exception {
        LiveCompetitionActivity room = enterRoom("13800000002", "secret02", "u1002");
        View question = waitForDialog(room, "双色球的蓝球从多少个号码中选出？");
        assertTrue(texts(question).contains("1/3"));

        // The player picks the second option, "16个".
        question.findViewById(R.id.progressBarTwo).performClick();
        View result = waitForDialog(room, "回答正确");
        assertEquals(1, StandInServer.shared().record("qaAnswers", "player", "u1002").get("i").getAsInt());
        assertTrue(texts(result).contains("16个"));
    }

    @Test
    public void aWonSessionTakesItsPlaceInTheRanking() throws Exception {
        LiveCompetitionActivity room = enterRoom("13800000002", "secret02", "u1002");
        // The player answers the three questions right ("16个", "5个", "3位").
        int[] options = {R.id.progressBarTwo, R.id.progressBarOne, R.id.progressBarThree};
        String[] questions = {"双色球的蓝球从多少个号码中选出？", "大乐透前区每注选几个号码？", "福彩3D每期开出几位数字？"};
        for (int k = 0; k < questions.length; k++) {
            if (k > 0) {
                // The next question comes 10 s after the result.
                Thread.sleep(8000);
            }
            waitForDialog(room, questions[k]).findViewById(options[k]).performClick();
            waitForDialog(room, "回答正确");
        }

        // The ranking, opened from the quiz home: this session's only winner takes the whole
        // bonus, and the total adds it to the earlier sessions' winners.
        MainDatiActivity home = (MainDatiActivity) opened.get(0).get();
        home.findViewById(R.id.btn_rank).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), intent.getComponent().getClassName());
        RankListActivity rank = open(Robolectric.buildActivity(RankListActivity.class, intent));
        waitUntil(() -> texts(rank.getWindow().getDecorView()).contains("总排行"));
        List<String> rows = texts(rank.getWindow().getDecorView());
        assertEquals(rows.toString(), List.of("上期答题", "1人 瓜分 10000元", "1. 蓝球老张  10000元", "总排行",
                "1. 红球达人  15000元", "2. 蓝球老张  10000元",
                "3. " + StandInServer.shared().record("users", "_id", "u1003").get("nickname").getAsString() + "  5000元"),
                rows.subList(rows.indexOf("上期答题"), rows.size()));
    }

    @Test
    public void aWrongAnswerUsesARevivalCard() throws Exception {
        int cards = StandInServer.shared().record("qaPlayers", "uid", "u1001").get("cardsCount").getAsInt();
        LiveCompetitionActivity room = enterRoom("13800000001", "secret01", "u1001");
        View question = waitForDialog(room, "双色球的蓝球从多少个号码中选出？");
        assertEquals("复活卡 " + cards, ((TextView) room.findViewById(R.id.rebornCard)).getText().toString());

        question.findViewById(R.id.progressBarOne).performClick();
        waitForDialog(room, "回答错误");
        // After the result, the room says a card was used, and the server took one.
        waitForDialog(room, "已为你使用一张复活卡，继续答题吧");
        assertEquals(cards - 1, StandInServer.shared().record("qaPlayers", "uid", "u1001").get("cardsCount").getAsInt());
        // The room's count follows.
        assertEquals("复活卡 " + (cards - 1), ((TextView) room.findViewById(R.id.rebornCard)).getText().toString());
    }

    @Test
    public void leavingTheAppWhileTheResultShowsDoesNotCrashIt() throws Exception {
        LiveCompetitionActivity room = enterRoom("13800000002", "secret02", "u1002");
        waitForDialog(room, "双色球的蓝球从多少个号码中选出？").findViewById(R.id.progressBarOne).performClick();
        waitForDialog(room, "回答错误");

        // The app goes to the background; the result closes itself 6 s after it showed, and 1 s
        // later the room opens what follows a wrong answer, which shows on coming back.
        opened.get(opened.size() - 1).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(dialogs(room).isEmpty());
        opened.get(opened.size() - 1).start().resume();
        waitForDialog(room, "很遗憾，本题回答错误，你已出局");
    }

    /**
     * Signs in, opens the quiz home as the app does, checks what it shows from the server, and
     * opens the live room that the home starts for the running session.
     */
    private LiveCompetitionActivity enterRoom(String mobile, String password, String uid) throws Exception {
        CircleTestSupport.pointAppAtServer();
        signIn(mobile, password);
        StandInServer server = StandInServer.shared();
        int cards = server.record("qaPlayers", "uid", uid).get("cardsCount").getAsInt();
        String nickname = server.record("users", "_id", uid).get("nickname").getAsString();

        MainDatiActivity home = open(Robolectric.buildActivity(MainDatiActivity.class));
        waitUntil(() -> texts(home.getWindow().getDecorView()).containsAll(
                List.of("今天21:00", "10000元", nickname, "复活卡 " + cards)));

        // The session is live: the home opens its room.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveCompetitionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("q6001", intent.getStringExtra("roomId"));
        return open(Robolectric.buildActivity(LiveCompetitionActivity.class, intent));
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /** The content of the showing dialog of the activity that shows the text, waiting up to 10 s. */
    private static View waitForDialog(AppCompatActivity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        waitUntil(() -> {
            for (View shown : dialogs(activity)) {
                if (texts(shown).contains(text)) {
                    found[0] = shown;
                    return true;
                }
            }
            return false;
        }, () -> "no dialog shows " + text + "; shown: " + dialogs(activity).stream().map(view -> texts(view)).collect(Collectors.toList()));
        return found[0];
    }

    /** The windows of the dialogs that the activity's dialog fragments show. */
    private static List<View> dialogs(AppCompatActivity activity) {
        List<View> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                shown.add(dialog.getWindow().getDecorView());
            }
        }
        return shown;
    }

    /** Runs the main looper (its delayed tasks too) until the condition holds, for up to 10 s. */
    private static void waitUntil(Supplier<Boolean> condition) throws InterruptedException {
        waitUntil(condition, () -> "timed out");
    }

    private static void waitUntil(Supplier<Boolean> condition, Supplier<String> failure) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.get()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(failure.get());
    }
}
