package vip.qufenqian.sdk.page.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.StartApp;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.utils.PrefUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.R;

/** The reward tab binds the user to a QFQ member, then opens the H5 task centre. */
@RunWith(RobolectricTestRunner.class)
public class QFQMainFragmentTest {
    @Rule
    public final TestRule frames = CircleTestSupport.framesPaused();

    private StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.shared();
        server.pointApp(app);
        StartApp.giveDeviceIds(app);
        // A previous launch stored that this version is not under review.
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
    }

    @Test
    public void rewardTabOpensTheTaskCentre() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        QFQMainFragment page = openRewardTab(controller.get());

        // Bound to a member with a session token, the page loads the task centre of the server.
        assertTrue(QFQ.getMemberManager().isLogin());
        assertNotNull(QFQ.getMemberManager().getQFQMemberId());
        String url = shadowOf(page.tbsWb).getLastLoadedUrl();
        assertEquals(server.hostUrl("qfq") + "/h5/", url);
        assertEquals("奖励中心", ((TextView) page.getView().findViewById(R.id.title_tv)).getText().toString());
        try (InputStream in = new URL(url).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("<title>任务中心</title>") && html.contains("每日签到"));
        }
        // Closed again, so that its listeners do not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void underReviewTheRewardTabStaysHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This install is version 2 from the huawei store, the version the server says is in
        // review there; the review check of the last start stored that.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 2;
        if (installed.applicationInfo.metaData == null) {
            installed.applicationInfo.metaData = new Bundle();
        }
        installed.applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        AdConfigManager.getInstance().refresh();
        for (int i = 0; i < 100 && !PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", false); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PrefUtils.getBoolean(app, "IS_UNDER_CHECK_VIPC", false));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The SDK's configuration comes in, and the time the tab waits for it passes.
        CircleTestSupport.waitUntil(main, () -> QFQ.getConfig().isRequestCompeled() && QFQ.getAdManager() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, main.findViewById(com.app.vipc.R.id.tab_rb_qfq).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLinkToAnotherSiteLeavesTheBridgeBehind() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        QFQMainFragment page = openRewardTab(controller.get());
        assertNotNull(shadowOf(page.tbsWb).getJavascriptInterface("QFQ2019"));

        // The task centre links to another site: that site's page gets no bridge.
        shadowOf(page.tbsWb).getWebViewClient().shouldOverrideUrlLoading(page.tbsWb, "https://other.example/x");
        assertEquals("https://other.example/x", shadowOf(page.tbsWb).getLastLoadedUrl());
        assertNull(shadowOf(page.tbsWb).getJavascriptInterface("QFQ2019"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aFilePickedForThePageReachesIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        QFQMainFragment page = openRewardTab(main);

        // The page asks for a file; the user picks a picture and the page receives it.
        Uri[][] received = new Uri[1][];
        shadowOf(page.tbsWb).getWebChromeClient().onShowFileChooser(page.tbsWb, uris -> received[0] = uris, null);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        assertArrayEquals(new Uri[]{picture}, received[0]);
        controller.pause().stop().destroy();
    }

    /** Opens the reward tab of the main screen and waits until its page is loading. */
    private static QFQMainFragment openRewardTab(MainActivity main) throws InterruptedException {
        View tab = main.findViewById(com.app.vipc.R.id.tab_rb_qfq);
        // The tab appears once the SDK's configuration is in.
        CircleTestSupport.waitUntil(main, () -> tab.getVisibility() == View.VISIBLE);
        tab.performClick();
        CircleTestSupport.waitUntil(main, () -> rewardPage(main) != null);
        QFQMainFragment page = rewardPage(main);
        CircleTestSupport.waitUntil(main, () -> shadowOf(page.tbsWb).getLastLoadedUrl() != null);
        return page;
    }

    /** The reward tab's fragment once it is added, else null. */
    private static QFQMainFragment rewardPage(MainActivity main) {
        for (Fragment added : main.getSupportFragmentManager().getFragments()) {
            if (added instanceof QFQMainFragment) {
                return (QFQMainFragment) added;
            }
        }
        return null;
    }
}
