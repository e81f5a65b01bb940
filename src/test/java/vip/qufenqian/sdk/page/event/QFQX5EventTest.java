/*
 * Checks the H5 daily check-in: doDayPunch asks the server and opens the reward page, whose
 * doubling button starts a video task before opening the reward video. Server replies arrive on
 * other threads, so each step polls the main looper until an activity is queued. One test builds
 * the reward page from a parsed answer without a "more" block; another uses a fresh member to see
 * that a second check-in the same day opens nothing.
 */
package vip.qufenqian.sdk.page.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.QfqTestSupport;
import vip.qufenqian.sdk.page.activity.QFQLuckpanRewardActivity;
import vip.qufenqian.sdk.page.activity.QFQRewardVideoAdActivity;
import vip.qufenqian.sdk.page.model.response.QFQResPunchInfo;

/** The H5 check-in shows the day's check-in reward, which a video can double. */
@RunWith(RobolectricTestRunner.class)
public class QFQX5EventTest {

    @Before
    public void startSdk() throws Exception {
        // Binds the SDK to the shared server's default member before each test; the last test
        // rebinds to a member of its own.
        QfqTestSupport.startSdkWithMember(StandInServer.shared());
    }

    @Test
    public void dayPunchShowsTheRewardAndOffersTheDoublingVideo() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new QFQX5Event(page).doDayPunch();
        QfqTestSupport.waitUntil(page, () -> shadowOf(page).peekNextStartedActivity() != null);
        // peekNextStartedActivity left the intent queued, so getNextStartedActivity can take it
        // here.
        Intent rewardIntent = shadowOf(page).getNextStartedActivity();

        QFQLuckpanRewardActivity reward = Robolectric.buildActivity(QFQLuckpanRewardActivity.class, rewardIntent).setup().get();
        assertEquals(" 签到成功 ", ((TextView) reward.findViewById(R.id.reward_title_tv)).getText().toString());

        // Doubling starts the check-in's video task on the server, then its video.
        reward.findViewById(R.id.qfq_luckpan_reward_rl).performClick();
        QfqTestSupport.waitUntil(reward, () -> shadowOf(reward).peekNextStartedActivity() != null);
        Intent video = shadowOf(reward).getNextStartedActivity();
        assertEquals(QFQRewardVideoAdActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("7", video.getStringExtra("actionId"));
        // The task id comes from the server's answer to starting the video task; the test only
        // requires it not to be "0".
        assertNotEquals("0", video.getStringExtra("taskId"));
    }

    @Test
    public void doublingACheckInThatOffersNoTaskStillOpensTheRewardVideo() throws Exception {
        // A check-in answer without the "more" block, parsed and shown as doDayPunch does.
        QFQResPunchInfo punch = new QFQResPunchInfo().jsonObjToJavaBean(
                new JSONObject("{\"status\":0,\"msg\":\"\",\"model\":{\"title\":\"签到成功\",\"coin\":20}}"));
        // The reward page reads the parsed model from Luckpan_Selected and the Luckpan_Dl_Reward
        // flag; no server check-in runs in this test.
        Intent rewardIntent = new Intent(RuntimeEnvironment.getApplication(), QFQLuckpanRewardActivity.class)
                .putExtra("Luckpan_Dl_Reward", true).putExtra("Luckpan_Selected", punch);
        QFQLuckpanRewardActivity reward = Robolectric.buildActivity(QFQLuckpanRewardActivity.class, rewardIntent).setup().get();

        reward.findViewById(R.id.qfq_luckpan_reward_rl).performClick();
        QfqTestSupport.waitUntil(reward, () -> shadowOf(reward).peekNextStartedActivity() != null);
        Intent video = shadowOf(reward).getNextStartedActivity();
        assertEquals(QFQRewardVideoAdActivity.class.getName(), video.getComponent().getClassName());
        // Without a task in the check-in answer the video still opens, under the welcome_reward
        // code id.
        assertEquals("welcome_reward", video.getStringExtra("codeId"));
    }

    @Test
    public void aSecondCheckInTheSameDayShowsNoReward() throws Exception {
        // A member of its own, who has not checked in today.
        QfqTestSupport.startSdkWithMember(StandInServer.shared(), "u-qfq-punch-twice");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new QFQX5Event(page).doDayPunch();
        QfqTestSupport.waitUntil(page, () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent first = shadowOf(page).getNextStartedActivity();
        assertEquals(QFQLuckpanRewardActivity.class.getName(), first.getComponent().getClassName());

        // The server answers the second check-in of the day with no reward: no page opens.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        // Called on a separate activity, so an intent left over from the first check-in cannot be
        // mistaken for one from this one.
        new QFQX5Event(later).doDayPunch();
        // Nothing should open, so there is no condition to wait on: thirty rounds of 50 ms sleep
        // plus 50 ms of main-looper time give the server's answer about 1.5 s to arrive.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
