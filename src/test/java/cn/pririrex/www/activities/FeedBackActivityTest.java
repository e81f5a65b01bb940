/*
 * Drives the feedback screen against the shared server in three cases. A valid text and contact
 * are submitted and the stored suggestion record is checked. Invalid inputs are entered one after
 * another, with the refusal toast checked each time and no record left behind. A signed-in user
 * submits and the record must carry their id. After each submit the tests sleep and idle the main
 * looper until the activity is finishing, because the server's reply is delivered through the main
 * thread.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/**
 * A feedback typed on the feedback screen reaches the server, and the screen closes; a short
 * text or a wrong contact is refused on the screen; a signed-in user's feedback says who sent it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void sendsTheFeedbackToTheServer() throws Exception {
        StandInServer server = StandInServer.shared();
        // There is no @Before in this class, so each test points the application at the server
        // itself before it builds the screen.
        server.pointApp(RuntimeEnvironment.getApplication());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.etSuggestion)).setText("开奖页面希望增加走势图入口");
        ((EditText) activity.findViewById(R.id.etContact)).setText("13900000047");
        activity.findViewById(R.id.btSubmit).performClick();
        // Waits at most 100 rounds of 50 ms. If the screen never finishes, the assertTrue below
        // fails.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        // The record is looked up by the contact typed above, so each test needs its own contact
        // number to match only its own submission.
        JsonObject stored = server.record("suggests", "mobile", "13900000047");
        assertNotNull(stored);
        assertEquals("开奖页面希望增加走势图入口", stored.get("content").getAsString());
        // The text is stored as content, and a nested data object carries the platform type.
        assertEquals("android", stored.getAsJsonObject("data").get("type").getAsString());
    }

    @Test
    public void aShortTextOrAWrongContactIsRefusedAndNothingIsSent() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText suggestion = (EditText) activity.findViewById(R.id.etSuggestion);
        EditText contact = (EditText) activity.findViewById(R.id.etContact);

        // The contact is a valid 11 characters, so only the empty text can cause this first
        // refusal. Each toast is checked right after its click, with no wait, so these checks
        // happen before anything is sent.
        suggestion.setText("");
        contact.setText("13900004702");
        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals(activity.getString(R.string.feedbackNotBlankHint), ShadowToast.getTextOfLatestToast());

        // Fewer than ten characters.
        suggestion.setText("太卡了");
        // The contact is still 13900004702 from above, so only the length of the text is at fault
        // here.
        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals(activity.getString(R.string.FeedbackLengthHint), ShadowToast.getTextOfLatestToast());

        // A contact that is neither 11 nor 14 characters long.
        suggestion.setText("直播页面经常卡顿，希望优化一下");
        // Ten digits, one short of the 11 allowed.
        contact.setText("1390000470");
        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals(activity.getString(R.string.MobileNotRight), ShadowToast.getTextOfLatestToast());

        // This short sleep and idle give a stray request time to arrive before the test asserts
        // that nothing was stored.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Both contacts used in this test are checked, so no attempt may have left a record.
        assertNull(server.record("suggests", "mobile", "13900004702"));
        assertNull(server.record("suggests", "mobile", "1390000470"));
    }

    @Test
    public void aSignedInUsersFeedbackIsKeptUnderTheirId() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        // Signs in before the screen is created, so the feedback is sent on behalf of that
        // account.
        CircleTestSupport.signIn("13800000002", "secret02");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.etSuggestion)).setText("希望开奖提醒可以按彩种单独设置");
        ((EditText) activity.findViewById(R.id.etContact)).setText("13900004703");
        activity.findViewById(R.id.btSubmit).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.Thanks), ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.record("suggests", "mobile", "13900004703");
        // u1002 is the id the server gives the account signed in above, 13800000002.
        assertEquals("u1002", stored.get("uid").getAsString());
        // Signs out again so later tests begin signed out.
        CircleTestSupport.signOut();
    }
}
