package cn.pririrex.www.functions.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.StartApp;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.backend.StandInServer;

/** The launcher asks for permissions, shows the server's splash, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread (the pom sets this for
        // every test; Retrofit picks its Android platform by this name).
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Application app;

    @Before
    public void pointAppAtServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        // The phone's IMEI and ANDROID_ID.
        StartApp.giveDeviceIds(app);
        // A previous launch stored that this version is not under review.
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
    }

    @After
    public void runFramesAgain() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void launchShowsServerSplashThenMainWithServerData() throws Exception {
        // Push was turned off on this device before (the server keeps it by the IMEI).
        ApiClient.getInstance().getPushApi().updatePushSwitch(StartApp.IMEI, 0).execute();
        StateManager.getInstance().postState(new BaseBean());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Storage and phone state are asked for; the user allows them.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.toString(), asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && asked.contains(Manifest.permission.READ_PHONE_STATE));
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        // The server's start-up config is an image splash.
        waitFor(() -> splash.findViewById(R.id.ivWelcomeImage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.containerRoot).getVisibility());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // After five seconds the main screen opens and the splash closes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Frames run only as the test moves the clock: otherwise each frame moves it, and once the
        // home tab's toolbar avatar starts its endless pulse (2 s in) idle() never returns.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = opened.get();
        assertEquals(R.id.tab_rb_a, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getCheckedRadioButtonId());
        // The start-up work ran against the server: a visitor id and the server's switches.
        waitFor(() -> PrefUtils.getString(app, "vid").length() == 24);
        waitFor(() -> PrefUtils.getBoolean(app, "IS_JINCAI_SHOWS", false));
        // It reported the device with the manifest's version and channel, and read its push switch.
        StandInServer server = StandInServer.shared();
        waitFor(() -> server.deviceReport(CommonUtils.getAppName(app), StartApp.IMEI) != null);
        JsonObject report = server.deviceReport(CommonUtils.getAppName(app), StartApp.IMEI);
        assertEquals("1.0.0", report.get("soft_version").getAsString());
        assertEquals("huawei", report.get("channel").getAsString());
        waitFor(() -> !StateManager.getInstance().getCurrentState().isPushSwitch());
        ApiClient.getInstance().getPushApi().updatePushSwitch(StartApp.IMEI, 1).execute();
        // Closed again, so that its listeners do not outlive the test.
        opened.pause().stop().destroy();
    }

    @Test
    public void adSplashMovesOnFromANetworkWithNoAd() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        SplashPresenterImpl presenter = new SplashPresenterImpl(new SplashContract.SplashView() {
            public void onSplashStart() { shown.add("none"); }
            public void showImageAd(String url) { shown.add("image"); }
            public void showGdtAd() { shown.add("gdt"); }
            public void showBaiduAd() { shown.add("baidu"); }
            public void showToutiaoAd() { shown.add("toutiao"); }
            public void showTorvanixAd() {
                shown.add("torvanix");
                splash.showTorvanixAd();
            }
        });
        // Ad splash from the list {Torvanix, GDT}.
        AdConfig config = new Gson().fromJson("{\"type\":-1,\"sdkList\":[6,3]}", AdConfig.class);

        presenter.onDataLoaded(config);
        // Torvanix has no ad to give; the next launch picks the other network.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        presenter.onDataLoaded(config);
        assertEquals(Arrays.asList("torvanix", "gdt"), shown);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsKeepTheSplashAskAgainThenSendToSettings() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen

        // The user refuses; the system would still ask again.
        for (String permission : request.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                denied(request.requestedPermissions.length));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("彩票权限设置", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView confirm = (TextView) dialog.findViewById(R.id.btPositiveButton);
        assertEquals("授权", confirm.getText().toString());

        // Without the permissions the main screen does not open, not even after the five seconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 授权 asks again; now the user refuses for good.
        confirm.performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertTrue(again != request);
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        for (String permission : again.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        splash.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                denied(again.requestedPermissions.length));
        assertEquals("前往设置", confirm.getText().toString());

        // Only the system settings can grant them now: the dialog sends the user there and the
        // splash closes.
        confirm.performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aVersionUnderReviewOnItsChannelShowsNoSplash() throws Exception {
        // This install is from the huawei store (the manifest's channel) and version 2, the version
        // the server says is in review there.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 2;
        assertEquals("huawei", app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"));

        // The review check of the last start stored that.
        AdConfigManager.getInstance().refresh();
        waitFor(() -> PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", false));

        // The server's start-up config is an image splash, but none is shown in review.
        List<String> shown = new ArrayList<>();
        new SplashPresenterImpl(new SplashContract.SplashView() {
            public void onSplashStart() { shown.add("none"); }
            public void showImageAd(String url) { shown.add("image"); }
            public void showGdtAd() { shown.add("gdt"); }
            public void showBaiduAd() { shown.add("baidu"); }
            public void showToutiaoAd() { shown.add("toutiao"); }
            public void showTorvanixAd() { shown.add("torvanix"); }
        }).start();
        waitFor(() -> !shown.isEmpty());
        assertEquals(Arrays.asList("none"), shown);
    }

    /** Answers of a user who refused every permission asked for. */
    private static int[] denied(int count) {
        int[] results = new int[count];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    /** Idles the main looper while the network answers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            CircleTestSupport.idleRound();
        }
        assertTrue(condition.getAsBoolean());
    }
}
