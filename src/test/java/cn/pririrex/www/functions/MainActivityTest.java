package cn.pririrex.www.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import cn.pririrex.www.StartApp;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.functions.circle.categories.CircleTypesFragment;
import cn.pririrex.www.functions.forecast.MainForecastFragment;
import cn.pririrex.www.functions.home.MainFragment;
import cn.pririrex.www.functions.home.lotteryresult.ResultNewLobbyFragement;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.page.fragment.QFQMainFragment;

/** The bottom tabs open their screens, and the last tab comes back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread (the pom sets this for
        // every test; Retrofit picks its Android platform by this name).
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Application app;

    @Before
    public void pointAppAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Frames run only when the test moves the clock: the screens' endless loading
        // animations would otherwise keep idle() drawing forever.
        ShadowChoreographer.setPaused(true);
        StandInServer.shared().pointApp(app);
        // The phone's IMEI and ANDROID_ID.
        StartApp.giveDeviceIds(app);
        // A previous launch stored that this version is not under review.
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        assertShown(main, MainFragment.class);
        // Taps on push notifications reach the main screen's receiver.
        assertFalse(shadowOf(app).getReceiversForIntent(
                new Intent("cn.pririrex.www.service.GeTuiIntentService")).isEmpty());
        // The push client's id is bound to the device's IMEI on the push server.
        JsonObject device = null;
        for (int i = 0; i < 100 && (device == null || !device.has("clientId")); i++) {
            idle(50);
            device = StandInServer.shared().pushDevice(StartApp.IMEI);
        }
        assertNotNull(device.get("clientId"));

        tap(main, R.id.tab_rb_e);
        View lobby = assertShown(main, ResultNewLobbyFragement.class).getView();
        // Its toolbar is whole on the screen: the root gives back the status bar's height that
        // the activity takes off its top, and keeps the status bar's inset for a phone.
        assertTrue(main.findViewById(R.id.root).getFitsSystemWindows());
        View toolbar = lobby.findViewById(R.id.toolbar);
        int[] at = new int[2];
        toolbar.getLocationInWindow(at);
        assertTrue("toolbar top " + at[1], at[1] >= 0 && toolbar.getHeight() > 0);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        assertTrue(title.getText() + " is " + title.getWidth() + " px", title.getWidth() >= title.getPaint().measureText(title.getText().toString()));
        tap(main, R.id.tab_rb_g);
        assertShown(main, MainForecastFragment.class);
        tap(main, R.id.tab_rb_h);
        assertShown(main, CircleTypesFragment.class);
        // A tab opened before is shown again and the others are hidden.
        tap(main, R.id.tab_rb_a);
        assertShown(main, MainFragment.class);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment instanceof MainFragment, fragment.isVisible());
        }

        // 达人 opens the expert pages in the in-app browser.
        tap(main, R.id.tab_rb_f);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(ServerUrls.DAREN_EXPERT, browser.getStringExtra("webview_params"));

        // The reward tab appears once the QFQ configuration is in.
        for (int i = 0; i < 100 && main.findViewById(R.id.tab_rb_qfq).getVisibility() != View.VISIBLE; i++) {
            idle(50);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_rb_qfq).getVisibility());
        tap(main, R.id.tab_rb_qfq);
        assertShown(main, QFQMainFragment.class);
        assertEquals(8, PrefUtils.getInt(app, "last_open_main_tab"));

        // Back twice in a row leaves the app.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void lastOpenTabComesBack() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(first, R.id.tab_rb_g);

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        assertEquals(R.id.tab_rb_g, ((RadioGroup) next.findViewById(R.id.tabs_rg)).getCheckedRadioButtonId());
        assertShown(next, MainForecastFragment.class);
    }

    @Test
    public void aTabOpenedTheFirstTimeHidesTheTabBefore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        // The results tab, never opened before, is the only one shown: the home tab is hidden.
        tap(main, R.id.tab_rb_e);
        assertShown(main, ResultNewLobbyFragement.class);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment instanceof ResultNewLobbyFragement, fragment.isVisible());
        }
    }

    private static void tap(MainActivity main, int tabId) throws InterruptedException {
        main.findViewById(tabId).performClick();
        idle(200);
    }

    /** The tab's fragment is added to the tab area, shown, and its screen is built; returns it. */
    private static Fragment assertShown(MainActivity main, Class<? extends Fragment> type) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                shown = fragment;
            }
        }
        assertNotNull(type.getSimpleName() + " not added", shown);
        assertTrue(type.getSimpleName() + " not visible", shown.isVisible());
        assertEquals(R.id.tab_content, ((View) shown.getView().getParent()).getId());
        return shown;
    }

    /** Lets the network answer and the main thread run what it posted and its frames, for about ms. */
    private static void idle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
