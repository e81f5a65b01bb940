package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.session.StateManager;

import com.app.vipc.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** J43: password login on the login screen, with a wrong and then the right password. */
@RunWith(RobolectricTestRunner.class)
public class LoginNormalActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void pointAppAtServer() throws Exception {
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
        StateManager.getInstance().postState(new BaseBean());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        LoginNormalActivity activity = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.phoneNumEdit);
        EditText password = (EditText) activity.findViewById(R.id.passwordEdit);

        phone.setText("13800000002");
        password.setText("wrong02");
        activity.findViewById(R.id.btn_red).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StateManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());

        password.setText("secret02");
        activity.findViewById(R.id.btn_red).performClick();
        waitUntil(activity::isFinishing);
        assertTrue(StateManager.getInstance().isLoggedIn());
        assertEquals("蓝球老张", StateManager.getInstance().getLoggedInState().getNickname());
    }

    /** Lets the server answer and the main thread run the callbacks, for up to 5 s. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
