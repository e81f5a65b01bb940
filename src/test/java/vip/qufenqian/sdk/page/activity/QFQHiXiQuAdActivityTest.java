/*
 * Checks that the trial-play wall, opened as H5 opens it, loads its list page signed for the
 * current member, and that the wall fragment answers the page as its "android" bridge. Setup
 * starts the SDK with a member, grants the wall's permissions and fixes the device id before
 * building the activity, because the signed URL is loaded during setup. Bridge calls are judged by
 * the page the web view client last saw start, so each bridge test reports a page start first.
 */
package vip.qufenqian.sdk.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.QfqTestSupport;
import vip.qufenqian.sdk.page.fragment.QFQHiXiQuAdFragment;

/** The trial-play wall opened from H5 loads the wall's list page signed for this member. */
@RunWith(RobolectricTestRunner.class)
public class QFQHiXiQuAdActivityTest {
    /**
     * Device id given to the telephony shadow; it appears both as deviceid and inside the signed
     * keycode.
     */
    private static final String IMEI = "861234567890123";
    private static final String LIST = "https://h5.wangzhuantianxia.com/try/try_list_plus.aspx";

    private QFQHiXiQuAdActivity activity;
    private QFQHiXiQuAdFragment wall;
    private WebView webView;

    @Before
    public void openWallFromH5() throws Exception {
        QfqTestSupport.startSdkWithMember(StandInServer.shared());
        Context app = RuntimeEnvironment.getApplication();
        // The permissions the wall asks for are granted, so it opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Must be set before the activity is built, since the URL carrying this id is loaded
        // during setup().
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);

        Intent intent = QfqTestSupport.openFromH5("QFQHiXiQuAdActivity");
        activity = Robolectric.buildActivity(QFQHiXiQuAdActivity.class, intent).setup().get();
        // The wall is the fragment the activity's layout places at R.id.xqFragment; all three
        // tests drive its web view.
        wall = (QFQHiXiQuAdFragment) activity.getSupportFragmentManager().findFragmentById(R.id.xqFragment);
        webView = wall.getWebView();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as unsigned and %032x pads it back to 32 hex digits; a
        // digest whose first byte is 0x00 would otherwise lose two leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void loadsTheSignedListPageWithTheAndroidBridge() throws Exception {
        // The keycode is the MD5 of appid, device id, ptype "2", member id and app secret joined
        // in that order, so changing any part or the order changes the expected URL.
        String member = QFQ.getMemberManager().getQFQMemberId();
        assertEquals("试玩赚钱", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // The page is only handed to the web view (nothing is fetched here): device, app and
        // member, signed with the app secret.
        assertEquals(LIST + "?ptype=2&deviceid=" + IMEI + "&appid=standin-xq-app&appsign=" + member
                        + "&keycode=" + md5("standin-xq-app" + IMEI + "2" + member + "standin-xq-secret"),
                shadowOf(webView).getLastLoadedUrl());
        // The fragment itself is the "android" bridge, so the page's Browser and CheckInstall
        // calls land on the methods these tests call directly.
        assertSame(wall, shadowOf(webView).getJavascriptInterface("android"));
    }

    @Test
    public void theBridgeAnswersOnlyPagesOfTheWallsHost() throws Exception {
        // A page of another host may not open the browser through the bridge.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://other.example/try", null);
        // onPageStarted above told the wall that another host's page is showing, so this call
        // starts no activity.
        wall.Browser("https://other.example/offer");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The wall's own page may.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, LIST + "?ptype=2", null);
        // With the list page started, the same call opens the link in an ACTION_VIEW intent
        // carrying the exact URL.
        wall.Browser("https://h5.wangzhuantianxia.com/try/detail.aspx?id=7");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://h5.wangzhuantianxia.com/try/detail.aspx?id=7", browser.getDataString());
    }

    @Test
    public void theWallLearnsWhichOfferedAppsAreInstalled() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.xiaoxiao";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(activity.getPackageManager()).installPackage(game);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, LIST + "?ptype=2", null);

        // An installed app is answered 1, so the wall offers to open it rather than to download it.
        wall.CheckInstall("com.example.xiaoxiao");
        // The answer reaches the web view only after the main looper runs what was queued, hence
        // the idle before reading the last loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:CheckInstall_Return(1)", shadowOf(webView).getLastLoadedUrl());

        // One that is not on the phone is answered 0.
        wall.CheckInstall("com.example.notinstalled");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:CheckInstall_Return(0)", shadowOf(webView).getLastLoadedUrl());
    }
}
