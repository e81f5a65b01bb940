package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J38: a signed-in user writes a chat with a topic (no photos) and publishes it to the football category. */
@RunWith(RobolectricTestRunner.class)
public class SendCircleChatActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOut() {
        CircleTestSupport.signOut();
    }

    @Test
    public void publishesAChatWithATopic() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        // As the category's "send" menu starts it.
        ActivityController<SendCircleChatActivity> controller = Robolectric.buildActivity(SendCircleChatActivity.class,
                new Intent().putExtra("sendCircleType", 1));
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        SendCircleChatActivity activity = controller.setup().get();

        CircleTestSupport.waitUntil(activity, () -> findText(activity.getWindow().getDecorView(), "#晒单#") != null);
        ((CheckBox) findText(activity.getWindow().getDecorView(), "#晒单#")).setChecked(true);
        ((EditText) activity.findViewById(R.id.etComments)).setText("  今天中了五块钱  ");
        shadowOf(activity).clickMenuItem(R.id.action_right1);
        CircleTestSupport.waitUntil(activity, activity::isFinishing);

        CircleBasePostItemInfo newest = ApiClient.getInstance().getCircleApi().getTypePosts(1, "_id").execute()
                .body().getList().get(0);
        assertEquals("今天中了五块钱", newest.getContent());
        assertEquals("#晒单#", newest.getTopic());
        assertEquals("圈子新人", newest.getNickname());
        assertTrue(newest.getImages().isEmpty());
    }
}
