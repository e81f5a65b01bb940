/*
 * Builds MainActivity against the shared server and reads the drawer's panels and counts. @Before
 * pauses Choreographer frames, points the app at the server, gives device ids, turns
 * IS_UNDER_CHECK_VIPC off, posts an empty BaseBean to StateManager, and resets
 * MessageCenterManager. That keeps shared singletons from carrying state between tests. The
 * logged-in test saves an account with autoLogin on before building the activity, then polls until
 * the counts arrive. Time moves only through idle(), which sleeps real 50 ms steps for background
 * threads and advances the main looper by the same amount.
 */
package cn.pririrex.www.functions.left_side_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.StartApp;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.message_center.MessageCenterActivity;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.StandInServer;

/** The main screen's drawer, for a visitor and for a user signed in by the start's auto-login. */
@RunWith(RobolectricTestRunner.class)
public class LeftSideMenuControllerTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Application app;

    @Before
    public void pointAppAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Frames run only as the test moves the clock (the main screen's loading animations are endless).
        ShadowChoreographer.setPaused(true);
        // This must come before MainActivity is built, so the start's requests reach the server.
        StandInServer.shared().pointApp(app);
        StartApp.giveDeviceIds(app);
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
        // An empty BaseBean replaces any state a previous test posted to the shared StateManager.
        StateManager.getInstance().postState(new BaseBean());
        // The singleton is reset so that unread counts from an earlier test do not show here.
        MessageCenterManager.getInstance().reset();
    }

    @Test
    public void loggedOutDrawerOffersLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 300 ms in 50 ms steps gives the start's requests time to return before the panels are
        // read.
        idle(300);

        assertEquals(View.VISIBLE, main.findViewById(R.id.logoutPnl).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginPnl).getVisibility());
        // Each assertOpens pops its own intent, so the next call sees only the intent from its own
        // click.
        assertOpens(main, R.id.loginTv, LoginActivity.class);
        assertOpens(main, R.id.messageRoot, LoginActivity.class);
        assertOpens(main, R.id.settingRoot, SettingActivity.class);
        Intent daren = assertOpens(main, R.id.darenTv, BrowserWebviewActivity.class);
        assertEquals("https://experts.lottery.example/", daren.getStringExtra("webview_params"));
    }

    @Test
    public void loggedInDrawerShowsTheUserAndTheServersCounts() throws Exception {
        // The account kept from an earlier login; the start signs it in again.
        AccountStore.saveAccount(app, "13800000001", "secret01", "", "");
        // autoLogin must be on for the start to sign the saved account in again.
        PrefUtils.putBoolean(app, "autoLogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test polls until both the unread count and the diamond label are filled before
        // reading the rest.
        waitUntil(() -> "2".equals(text(main, R.id.messageUnreadCount)) && text(main, R.id.diamondCountTv).length() > 0);

        assertEquals(View.VISIBLE, main.findViewById(R.id.loginPnl).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.logoutPnl).getVisibility());
        assertEquals("红球达人", text(main, R.id.personal_user_name));
        // The balance as the server keeps it now (other tests spend diamonds of this user).
        float diamonds = StandInServer.shared().record("users", "_id", "u1001").get("money").getAsFloat();
        // The label is the float's toString plus " 钻石", so a balance of 100 reads "100.0 钻石".
        assertEquals(diamonds + " 钻石", text(main, R.id.diamondCountTv));
        assertEquals("1", text(main, R.id.focusTv));
        assertEquals("2", text(main, R.id.fansTv));
        assertEquals("1", text(main, R.id.publishTv));
        // The red point on fans is shown for the signed-in user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fansRedPoint).getVisibility());
        assertOpens(main, R.id.messageRoot, MessageCenterActivity.class);
        assertOpens(main, R.id.personalHeadPnl, AccountManageActivity.class);
    }

    /**
     * Clicks the view and pops the next started intent. If nothing started, next is null and the
     * next line throws.
     */
    private static Intent assertOpens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, which is about 5 s of waiting before the assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void idle(long ms) throws InterruptedException {
        // The wait is rounded up to 50 ms steps: idle(300) runs 6 steps and idle(70) runs 2.
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            // idleFor moves the paused main looper's clock, so delayed posts come due. Frames
            // advance only when the test moves the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
