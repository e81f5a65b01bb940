package cn.pririrex.www.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.manager.AuthManager;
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
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/**
 * J44: on the account screen the user changes the nickname once; the server keeps it. A nickname
 * already changed cannot be changed again, and signing out forgets the password but not the number.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageFragmentTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void renamesTheUserOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        server.pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        AccountStore.saveAccount(app, "13800000003", "secret03", "", "");
        PrefUtils.putBoolean(app, "autoLogin", true);
        new AuthManager().autoLogin(app);
        waitUntil(() -> StateManager.getInstance().isLoggedIn());

        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View root = activity.findViewById(R.id.accountManagerLayout);
        waitUntil(() -> findText(root, "用户0003") != null);
        // Each row, the avatar's among them, reads as a row, and all of them fit on the screen.
        ViewGroup rows = (ViewGroup) findText(root, "用户0003").getParent().getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            CircleTestSupport.assertNoOverlap(rows.getChildAt(i));
        }
        CircleTestSupport.layOutRow(rows);
        assertTrue(rows.getHeight() < 640 * rows.getResources().getDisplayMetrics().density);
        // The nickname row opens the rename form.
        ((View) findText(root, "用户0003").getParent()).performClick();
        waitUntil(() -> top(activity) instanceof RenameFragment);
        View form = top(activity).getView();
        ((EditText) form.findViewById(R.id.renameEdit)).setText("三区观察员");
        form.findViewById(R.id.btn_red).performClick();

        waitUntil(() -> !(top(activity) instanceof RenameFragment));
        assertEquals("三区观察员", server.record("users", "_id", "u1003").get("nickname").getAsString());
        assertTrue(server.record("users", "_id", "u1003").get("renamed").getAsBoolean());
        assertEquals("三区观察员", StateManager.getInstance().getLoggedInState().getNickname());
        waitUntil(() -> findText(root, "三区观察员") != null);
    }

    @Test
    public void aNicknameAlreadyChangedIsNotOfferedForChangeAgain() throws Exception {
        signInOnStart("13800000001", "secret01");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View root = activity.findViewById(R.id.accountManagerLayout);
        waitUntil(() -> findText(root, "红球达人") != null);

        View row = (View) findText(root, "红球达人").getParent();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.arrow).getVisibility());
        row.performClick();
        waitUntil(() -> "昵称只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(top(activity) instanceof RenameFragment);
    }

    @Test
    public void signingOutForgetsThePasswordButKeepsTheNumber() throws Exception {
        Application app = signInOnStart("13800000002", "secret02");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View root = activity.findViewById(R.id.accountManagerLayout);
        // The bound number is shown masked.
        waitUntil(() -> findText(root, "138****0002") != null);

        findText(root, "退出登录").performClick();
        waitUntil(activity::isFinishing);
        assertFalse(StateManager.getInstance().isLoggedIn());
        assertEquals("13800000002", AccountStore.loadAccount(app)[0]);
        assertEquals("", AccountStore.loadAccount(app)[1]);

        // The next start does not sign in again, and the login form offers only the number.
        new AuthManager().autoLogin(app);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StateManager.getInstance().isLoggedIn());
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        assertEquals("13800000002", ((EditText) login.findViewById(R.id.phoneNumEdit)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.passwordEdit)).getText().toString());
    }

    /** Signed in as at a start with a saved account and auto-login on. */
    private static Application signInOnStart(String mobile, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        AccountStore.saveAccount(app, mobile, password, "", "");
        PrefUtils.putBoolean(app, "autoLogin", true);
        new AuthManager().autoLogin(app);
        waitUntil(() -> StateManager.getInstance().isLoggedIn());
        return app;
    }

    private static Fragment top(AccountManageActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.accountManagerLayout);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
