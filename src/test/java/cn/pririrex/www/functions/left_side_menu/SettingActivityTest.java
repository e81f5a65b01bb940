package cn.pririrex.www.functions.left_side_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.StartApp;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/**
 * The settings screen turns push off on the server, and three taps on the version open
 * sysinfo; an install of the server's latest release is told it is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void pushSwitchGoesToTheServerAndVersionTapsOpenSysinfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        // The device's ids; the push server knows it by its IMEI.
        StartApp.giveDeviceIds(app);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        ((Switch) activity.findViewById(R.id.switchView)).setChecked(false);
        for (int i = 0; i < 100 && StateManager.getInstance().getCurrentState().isPushSwitch(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(StateManager.getInstance().getCurrentState().isPushSwitch());
        assertEquals(0, ApiClient.getInstance().getPushApi().getFlags(StartApp.IMEI).execute().body().getFlags());

        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.version).performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://lottery.example/sysinfo", next.getStringExtra("webview_params"));
    }

    @Test
    public void theLatestReleaseIsToldItIsUpToDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        // The installed app is the server's release 1.0.0 (the manifest's version). The start-up
        // refresh of the app's configuration brings the update data.
        AdConfigManager.getInstance().refresh();
        for (int i = 0; i < 100 && PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", true); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", true));

        // The settings screen shows the version and no update; asked, the check offers no
        // download and says so.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertEquals("已是最新版本", ((TextView) activity.findViewById(R.id.updateHint)).getText().toString());
        activity.findViewById(R.id.updateCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
