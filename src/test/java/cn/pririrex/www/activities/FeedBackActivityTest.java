package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** J47: a feedback typed on the feedback screen reaches the server, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void sendsTheFeedbackToTheServer() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.etSuggestion)).setText("开奖页面希望增加走势图入口");
        ((EditText) activity.findViewById(R.id.etContact)).setText("13900000047");
        activity.findViewById(R.id.btSubmit).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        JsonObject stored = server.record("suggests", "mobile", "13900000047");
        assertNotNull(stored);
        assertEquals("开奖页面希望增加走势图入口", stored.get("content").getAsString());
        assertEquals("android", stored.getAsJsonObject("data").get("type").getAsString());
    }
}
