package cn.pririrex.www.functions.left_side_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;

import app.api.ApiClient;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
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
 * J46: the settings screen turns push off on the server, and three taps on the version open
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
        // The device's id, by which the push server knows it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a7c3e5f0d2b41968");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        ((Switch) activity.findViewById(R.id.switchView)).setChecked(false);
        for (int i = 0; i < 100 && StateManager.getInstance().getCurrentState().isPushSwitch(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(StateManager.getInstance().getCurrentState().isPushSwitch());
        String imei = CommonUtils.getDeviceId2(app);
        assertEquals(0, ApiClient.getInstance().getPushApi().getFlags(imei).execute().body().getFlags());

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
        // The installed app is the server's release 1.0.0 (the version code is left as it is: the
        // update checker keeps the first one it reads).
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "1.0.0";
        // The start-up refresh of the app's configuration brings the update data.
        AdConfigManager.getInstance().refresh();
        for (int i = 0; i < 100 && PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", true); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", true));

        // Asked on the settings screen, the check offers no download and says so.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.updateCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
