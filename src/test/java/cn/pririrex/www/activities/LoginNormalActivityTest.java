/*
 * Tests the password login screen and the registration and password-reset fragments it swaps into
 * login_layout_id, all against the shared server. Each test starts from an empty login state,
 * fills edit texts, clicks buttons, and waits through the local waitUntil, which sleeps and idles
 * the main looper so Retrofit callbacks run there. top() shows which fragment is currently
 * displayed. Outcomes are read from the latest toast, StateManager's login state, the intent the
 * screen starts next, the server's stored records, and direct calls to the account API.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.fragments.RegFragment;
import cn.pririrex.www.fragments.RetrievePasswordFragment;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AccountStore;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/**
 * Password login on the login screen, with a wrong and then the right password; an unknown
 * number is offered registration; a forgotten password is reset with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNormalActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void pointAppAtServer() throws Exception {
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
        // Every test relies on an empty BaseBean as its signed-out starting state. registerByApi
        // posts the same state again after it registers a user.
        StateManager.getInstance().postState(new BaseBean());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        LoginNormalActivity activity = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.phoneNumEdit);
        EditText password = (EditText) activity.findViewById(R.id.passwordEdit);

        // 13800000002 with secret02 is a known account. With wrong02 the screen must show the
        // exact 密码错误 toast, not just any toast.
        phone.setText("13800000002");
        password.setText("wrong02");
        activity.findViewById(R.id.btn_red).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StateManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());

        // The same activity is used again, so a failed attempt must leave the screen open and
        // usable.
        password.setText("secret02");
        activity.findViewById(R.id.btn_red).performClick();
        // A successful login finishes the screen. The nickname checked next comes from the
        // server's user record.
        waitUntil(activity::isFinishing);
        assertTrue(StateManager.getInstance().isLoggedIn());
        assertEquals("蓝球老张", StateManager.getInstance().getLoggedInState().getNickname());
    }

    @Test
    public void anUnknownNumberIsOfferedRegistrationWhichSignsTheNewUserIn() throws Exception {
        StandInServer server = StandInServer.shared();
        LoginNormalActivity activity = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneNumEdit)).setText("13900004301");
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("reg43pass");
        activity.findViewById(R.id.btn_red).performClick();

        // The server does not know the number: a dialog offers registration instead of a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        // getLatestDialog returns the dialog shown last. It is read only after the wait above has
        // seen its tvMessage.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("该手机号尚未注册", ((TextView) offer.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(StateManager.getInstance().isLoggedIn());
        // The positive button replaces the login form with RegFragment inside the same activity
        // rather than opening a new screen.
        offer.findViewById(R.id.btPositiveButton).performClick();
        waitUntil(() -> top(activity) instanceof RegFragment);

        // The registration form keeps the number; the code button counts down once the code is sent.
        View form = top(activity).getView();
        // The number typed on the login screen has been carried over into the registration form.
        assertEquals("13900004301", ((EditText) form.findViewById(R.id.phoneNumEdit)).getText().toString());
        assertTrue(form.findViewById(R.id.passwordEdit).isShown());
        Button codeButton = (Button) form.findViewById(R.id.getVerifiCodeBtn);
        // Once the code is sent, the button must show a countdown that starts at 60秒 and stop
        // taking clicks.
        codeButton.performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60秒", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());

        ((EditText) form.findViewById(R.id.passwordEdit)).setText("reg43pass");
        ((EditText) form.findViewById(R.id.verificationCodeEdit)).setText(server.smsCode("13900004301"));
        form.findViewById(R.id.btn_red).performClick();
        // Registration signs the new user in and finishes the screen. The expected nickname 用户4301
        // ends with the last four digits of 13900004301.
        waitUntil(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StateManager.getInstance().isLoggedIn());
        assertEquals("用户4301", StateManager.getInstance().getLoggedInState().getNickname());
        // The session's _id must be the same _id the server stored in the users record for this
        // number.
        assertEquals(StateManager.getInstance().getLoggedInState().get_id(),
                server.record("users", "mobile", "13900004301").get("_id").getAsString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        StandInServer server = StandInServer.shared();
        // The account is created first through the API, so the number already exists when the
        // reset form asks for a code.
        registerByApi("13900004302", "old43pass");
        LoginNormalActivity activity = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        // This button swaps in RetrievePasswordFragment in place of the login form.
        activity.findViewById(R.id.find_password_btn).performClick();
        waitUntil(() -> top(activity) instanceof RetrievePasswordFragment);

        View form = top(activity).getView();
        ((EditText) form.findViewById(R.id.phoneNumEdit)).setText("13900004302");
        form.findViewById(R.id.getVerifiCodeBtn).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.verificationCodeEdit)).setText(server.smsCode("13900004302"));
        ((EditText) form.findViewById(R.id.passwordEdit)).setText("new43pass");
        form.findViewById(R.id.btn_red).performClick();

        // Reset: the login screen opens again with the number kept and the password to be typed.
        waitUntil(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent the finished screen started. Building a new
        // login screen from it checks that the number arrives filled in and the password field is
        // empty.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNormalActivity.class.getName(), next.getComponent().getClassName());
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class, next).setup().get();
        assertEquals("13900004302", ((EditText) login.findViewById(R.id.phoneNumEdit)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.passwordEdit)).getText().toString());

        // The server now refuses the old password and takes the new one.
        assertEquals(401, ApiClient.getInstance().getAccountApi().loginByPassword(credentials("13900004302", "old43pass")).execute().code());
        assertEquals(200, ApiClient.getInstance().getAccountApi().loginByPassword(credentials("13900004302", "new43pass")).execute().code());
    }

    /** Registers a user through the passport's own endpoints, with the SMS code it sent. */
    private static void registerByApi(String mobile, String password) throws Exception {
        // Asking for a code with an empty password makes the server create the code that smsCode
        // reads next, so this call must come before smsCode.
        JsonObject ask = credentials(mobile, "");
        ApiClient.getInstance().getAccountApi().sendLoginSmsCode(ask).execute();
        JsonObject body = credentials(mobile, password);
        body.addProperty("messageCode", StandInServer.shared().smsCode(mobile));
        assertEquals(200, ApiClient.getInstance().getAccountApi().register(body).execute().code());
        // Posts the empty state again, so the screen built next starts the same way the @Before
        // setup leaves it.
        StateManager.getInstance().postState(new BaseBean());
    }

    /**
     * Builds a JSON body with mobile and password keys. sendLoginSmsCode, register and
     * loginByPassword all receive a body of this shape.
     */
    private static JsonObject credentials(String mobile, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", password);
        return body;
    }

    private static Fragment top(LoginNormalActivity activity) {
        // Returns null while the container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_layout_id);
    }

    /** Lets the server answer and the main thread run the callbacks, for up to 5 s. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that is already true returns
        // at once. The wait is capped at 100 × 50 ms = 5 s, after which the assertion fails with
        // "timed out".
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
