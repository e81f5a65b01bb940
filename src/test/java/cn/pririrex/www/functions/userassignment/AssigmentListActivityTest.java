package cn.pririrex.www.functions.userassignment;

import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.functions.recharge.BeanHistoryActivity;
import cn.pririrex.www.utils.AssignmentToast;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/**
 * Reading earns the daily bean reward, and the task list shows the progress; the reward stops
 * at the day's limit, and the bean history lists what was earned.
 */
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
        int beans = server.record("users", "_id", "u1002").get("integration").getAsInt();

        // The task screen's header shows the beans the server holds.
        Activity before = Robolectric.buildActivity(AssigmentListActivity.class).setup().get();
        waitUntil(before, () -> String.valueOf(beans).equals(beanHeader(before)));

        // An article page finished loading: the daily read task is claimed, and the open header follows.
        AssignmentToast.awardDailyRead(app);
        waitUntil(before, () -> String.valueOf(beans + 10).equals(beanHeader(before)));
        assertEquals(beans + 10, server.record("users", "_id", "u1002").get("integration").getAsDouble(), 0.001);

        Activity tasks = Robolectric.buildActivity(AssigmentListActivity.class).setup().get();
        waitForText(tasks, "阅读资讯");
        String shown = texts(tasks.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("已完成1/3"));
        assertTrue(shown, shown.contains("已完成0/1"));
    }

    @Test
    public void readingPaysOnlyThreeTimesADayAndTheHistoryListsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        server.pointApp(app);
        registerByApi("13900004901", "bean49pass");
        signIn("13900004901", "bean49pass");
        String uid = server.record("users", "mobile", "13900004901").get("_id").getAsString();

        // Three reads a day earn 10 beans each, with the reward toast.
        int before = ShadowToast.shownToastCount();
        for (int read = 1; read <= 3; read++) {
            AssignmentToast.awardDailyRead(app);
            double expected = 10 * read;
            for (int i = 0; i < 100 && (server.record("users", "_id", uid).get("integration").getAsDouble() < expected
                    || ShadowToast.shownToastCount() < before + read); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, server.record("users", "_id", uid).get("integration").getAsDouble(), 0.001);
        }
        assertEquals("阅读资讯 金豆+10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.beanTv)).getText().toString());
        int toasts = ShadowToast.shownToastCount();

        // A fourth read the same day earns nothing and shows no reward.
        AssignmentToast.awardDailyRead(app);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, server.record("users", "_id", uid).get("integration").getAsDouble(), 0.001);
        assertEquals(toasts, ShadowToast.shownToastCount());

        Activity tasks = Robolectric.buildActivity(AssigmentListActivity.class).setup().get();
        waitForText(tasks, "阅读资讯");
        String shown = texts(tasks.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("已完成3/3"));

        // The tool bar's "金豆明细" opens the bean history: three reads of 10 beans.
        Menu menu = ((Toolbar) tasks.findViewById(R.id.toolbar)).getMenu();
        Integer historyItem = null;
        for (int i = 0; i < menu.size(); i++) {
            if ("金豆明细".equals(String.valueOf(menu.getItem(i).getTitle()))) {
                historyItem = menu.getItem(i).getItemId();
            }
        }
        assertNotNull(historyItem);
        menu.performIdentifierAction(historyItem, 0);
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(BeanHistoryActivity.class.getName(), opened.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(BeanHistoryActivity.class, opened).setup().get();
        waitForText(history, "阅读资讯");
        List<String> rows = texts(history.getWindow().getDecorView());
        assertEquals(rows.toString(), 3, Collections.frequency(rows, "阅读资讯"));
        assertEquals(rows.toString(), 3, Collections.frequency(rows, "10金豆"));
        assertEquals("30", beanHeader(history));
    }

    /** The bean count of the screen's header ("我的金豆"). */
    private static String beanHeader(Activity activity) {
        TextView bean = (TextView) activity.findViewById(R.id.beanTv);
        return bean == null ? null : bean.getText().toString();
    }

    /** Registers a user through the passport's own endpoints, with the SMS code it sent. */
    private static void registerByApi(String mobile, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        ApiClient.getInstance().getAccountApi().sendLoginSmsCode(body).execute();
        body.addProperty("password", password);
        body.addProperty("messageCode", StandInServer.shared().smsCode(mobile));
        assertEquals(200, ApiClient.getInstance().getAccountApi().register(body).execute().code());
    }
}
