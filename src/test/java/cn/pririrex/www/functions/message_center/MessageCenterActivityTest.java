package cn.pririrex.www.functions.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.activities.CircleNewMyFansActivity;
import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.fragments.AccountManageFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/**
 * The message centre shows the signed-in user's counts that the manager fetched; the red dot
 * on the tool bar's avatar shows them and goes with signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void showsTheServersCountsAndOpensTheFansList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        MessageCenterManager manager = MessageCenterManager.getInstance();
        manager.reset();
        // Signed in by the start's auto-login, after which the drawer starts polling.
        AccountStore.saveAccount(app, "13800000001", "secret01", "", "");
        PrefUtils.putBoolean(app, "autoLogin", true);
        new AuthManager().autoLogin(app);
        waitUntil(() -> StateManager.getInstance().isLoggedIn());
        manager.startPolling();
        waitUntil(() -> manager.getMessageCount() == 2);

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.messageCountTv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.newFansTv)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.newInterestTv)).getText().toString());

        activity.findViewById(R.id.fansRow).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleNewMyFansActivity.class.getName(), next.getComponent().getClassName());
        manager.stopPolling();
    }

    @Test
    public void theAvatarDotShowsNewMessagesAndGoesOnSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        MessageCenterManager manager = MessageCenterManager.getInstance();
        manager.reset();
        manager.setForceNotify(false);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolbarLeftAvatarView avatar = new ToolbarLeftAvatarView(activity);
        activity.setContentView(avatar);
        avatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
        View dot = avatar.findViewById(R.id.redPoint);

        // A visitor's poll asks nothing: no dot.
        manager.startPolling();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dot.getVisibility());

        // Signed in, the next poll brings the user's unread messages and the dot shows.
        CircleTestSupport.signIn("13800000001", "secret01");
        manager.startPolling();
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        assertTrue(manager.getMessageCount() > 0);
        // The polls made while signed in have their answers before the user signs out.
        waitUntil(() -> ApiClient.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Signing out clears the counts and the dot, and later polls keep it hidden.
        AccountManageFragment.logout();
        assertEquals(View.GONE, dot.getVisibility());
        manager.startPolling();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(manager.hasNewMessages());
        manager.stopPolling();
        avatar.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
