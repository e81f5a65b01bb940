package cn.pririrex.www.functions.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.pririrex.www.activities.CircleNewMyFansActivity;
import cn.pririrex.www.entities.BaseBean;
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

/** J45: the message centre shows the signed-in user's counts that the manager fetched. */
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

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
