package cn.pririrex.www.functions.userassignment;

import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.pririrex.www.utils.AssignmentToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** J49: reading earns the daily bean reward, and the task list shows the progress. */
@RunWith(RobolectricTestRunner.class)
public class AssigmentListActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void aReadEarnsBeansAndTheTaskListShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        server.pointApp(app);
        signIn("13800000002", "secret02");
        double beans = server.record("users", "_id", "u1002").get("integration").getAsDouble();

        // An article page finished loading: the daily read task is claimed.
        AssignmentToast.awardDailyRead(app);
        for (int i = 0; i < 100 && server.record("users", "_id", "u1002").get("integration").getAsDouble() == beans; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(beans + 10, server.record("users", "_id", "u1002").get("integration").getAsDouble(), 0.001);

        Activity tasks = Robolectric.buildActivity(AssigmentListActivity.class).setup().get();
        waitForText(tasks, "阅读资讯");
        String shown = texts(tasks.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("已完成1/3"));
        assertTrue(shown, shown.contains("已完成0/1"));
    }
}
