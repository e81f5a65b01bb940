/*
 * Robolectric tests of the QFQ card-guessing screen, opened through the intent that an H5 page's
 * openActivity call starts. Before each test the SDK is started and a default member bound. Two
 * tests then bind a member of their own, so that the day's count starts at ten. The tests click
 * the guess buttons and poll the remaining-count label until it changes. They advance the main
 * looper's clock by two seconds so that the delayed result page starts. They then check the result
 * extras, the refusal once the count is used up, and the boxes the server records as opened.
 */
package vip.qufenqian.sdk.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.QfqTestSupport;
import vip.qufenqian.sdk.page.model.response.QFQResGuessPoker;

/** The card game opened from H5 shows the day's state, and a guess brings its result page. */
@RunWith(RobolectricTestRunner.class)
public class QFQGuessActivityTest {

    /**
     * The default member is shared across tests and runs, so its remaining count is never assumed;
     * the first test reads it instead.
     */
    @Before
    public void startSdk() throws Exception {
        QfqTestSupport.startSdkWithMember(StandInServer.shared());
    }

    @Test
    public void showsTheDaysStateThenAGuessShowsItsResult() throws Exception {
        Intent intent = QfqTestSupport.openFromH5("QFQGuessActivity");
        QFQGuessActivity activity = Robolectric.buildActivity(QFQGuessActivity.class, intent).setup().get();
        TextView remain = activity.findViewById(R.id.qfq_time_count_tv);
        // The label gets its count prefix only once the day's state has arrived.
        QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().startsWith("剩余次数："));
        // For a label reading "剩余次数：7" this gives 7.
        int before = Integer.parseInt(remain.getText().toString().replace("剩余次数：", ""));
        assertEquals("8次奖励", ((TextView) activity.findViewById(R.id.qfq_guess_box4_tv)).getText().toString());

        activity.findViewById(R.id.qfq_guess_big_btn).performClick();
        QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals("剩余次数：" + (before - 1)));

        // Two seconds after the card turns, the result page opens with the server's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = shadowOf(activity).getNextStartedActivity();
        QFQResGuessPoker answer = (QFQResGuessPoker) result.getSerializableExtra("Luckpan_Selected");
        // A win value of 1 means the guess won. The extra's default is !won, so a missing extra
        // fails the assertion.
        boolean won = answer.getModel().getWin() == 1;
        assertEquals(won, result.getBooleanExtra("Luckpan_Dl_Reward", !won));
        // The drawn card must lie in the range 1 to 13.
        assertTrue(answer.getModel().getNumber() >= 1 && answer.getModel().getNumber() <= 13);

        QFQLuckpanRewardActivity page = Robolectric.buildActivity(QFQLuckpanRewardActivity.class, result).setup().get();
        String title = ((TextView) page.findViewById(R.id.reward_title_tv)).getText().toString();
        assertEquals(won ? " 欢乐猜大小 " : " 竞猜错误 ", title);
    }

    @Test
    public void afterTheDaysTenGuessesAGuessIsRefused() throws Exception {
        // A member of its own, who has not played today.
        QfqTestSupport.startSdkWithMember(StandInServer.shared(), "u-qfq-guess-all");
        Intent intent = QfqTestSupport.openFromH5("QFQGuessActivity");
        QFQGuessActivity activity = Robolectric.buildActivity(QFQGuessActivity.class, intent).setup().get();
        TextView remain = activity.findViewById(R.id.qfq_time_count_tv);
        // A member who has not played yet shows the full ten.
        QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals("剩余次数：10"));

        // The server allows ten guesses a day.
        for (int left = 9; left >= 0; left--) {
            // Alternates the buttons: left 9 clicks small, 8 clicks big, and so on down to 0,
            // which clicks big.
            activity.findViewById(left % 2 == 0 ? R.id.qfq_guess_big_btn : R.id.qfq_guess_small_btn).performClick();
            String shown = "剩余次数：" + left;
            // shown is a fresh final String on each pass, so the lambda can capture it.
            QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals(shown));
            // Lets each guess's delayed result page start before the next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Drops the ten result pages, so that the null check below sees only what the eleventh
        // click started.
        shadowOf(activity).clearNextStartedActivities();

        // The eleventh is refused on the spot: the user is told and no result page opens.
        activity.findViewById(R.id.qfq_guess_big_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("今天次数已经用完", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The count stays at zero and does not go negative.
        assertEquals("剩余次数：0", remain.getText().toString());
    }

    @Test
    public void givingUpTheBoxsVideoDialogClaimsNoExtraReward() throws Exception {
        // A member of its own, who has not played today.
        QfqTestSupport.startSdkWithMember(StandInServer.shared(), "u-qfq-guess-give-up");
        Intent intent = QfqTestSupport.openFromH5("QFQGuessActivity");
        QFQGuessActivity activity = Robolectric.buildActivity(QFQGuessActivity.class, intent).setup().get();
        TextView remain = activity.findViewById(R.id.qfq_time_count_tv);
        QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals("剩余次数：10"));

        // Three guesses make the "3次奖励" box (the second) clickable.
        for (int left = 9; left >= 7; left--) {
            // Three big guesses take the count from 10 to 7.
            activity.findViewById(R.id.qfq_guess_big_btn).performClick();
            String shown = "剩余次数：" + left;
            QfqTestSupport.waitUntil(activity, () -> remain.getText().toString().equals(shown));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        shadowOf(activity).clearNextStartedActivities();

        // The box opens its video dialog; the user gives up.
        activity.findViewById(R.id.qfq_guess_box2).performClick();
        // The box starts its dialog page for a result, whose intent is used to build that page.
        ShadowActivity.IntentForResult box = shadowOf(activity).getNextStartedActivityForResult();
        QFQLuckpanRewardActivity page = Robolectric.buildActivity(QFQLuckpanRewardActivity.class, box.intent).setup().get();
        Button giveUp = page.findViewById(R.id.luckpan_continue_reward_btn);
        assertEquals("放弃", giveUp.getText().toString());
        giveUp.performClick();
        // Returns the page's result code and data to the guess screen, as the system would on
        // going back.
        shadowOf(activity).receiveResult(box.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // Time for a claim to reach the server: the box stays unopened there.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server's member record for this user must list no opened box under guesspoker.
        assertEquals(0, StandInServer.shared().record("qfqMembers", "userId", "u-qfq-guess-give-up")
                .getAsJsonObject("guesspoker").getAsJsonArray("opened").size());
    }
}
