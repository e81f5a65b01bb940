/*
 * Drives the QFQ SDK's H5 bridge, QFQX5Event, with a member started on the shared server before
 * each test. share() with an empty channel starts an intent that the app's package manager
 * resolves to ShareBoardActivity, whose copy, cancel and WeChat buttons the test then clicks;
 * share() with "wechat" skips the board. downloadApp() starts QFQDownloadApkService, which the
 * test runs by hand before waiting for the installer intent. WeChat can be resolved only after
 * installWeChat() registers it, so the missing case is checked first.
 */
package cn.pririrex.www.functions.home.qfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.page.QfqTestSupport;
import vip.qufenqian.sdk.page.event.QFQX5Event;
import vip.qufenqian.sdk.page.service.QFQDownloadApkService;

/**
 * The H5 invite's share() opens the share board, which copies the invite for the member; an
 * app downloaded from H5 goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBoardActivityTest {
    /**
     * This text is passed to share(), and the same string must come back in the clipboard and in
     * the WeChat intent's EXTRA_TEXT.
     */
    private static final String MESSAGE = "来趣分钱一起赚零花钱";

    @Before
    public void startSdk() throws Exception {
        // Starts the SDK with a member bound on the server, so QFQ.getMemberManager() has an id
        // for the invite link.
        QfqTestSupport.startSdkWithMember(StandInServer.shared());
    }

    @Test
    public void shareFromH5OpensTheBoardThatCopiesTheInvite() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty first argument leads to the board. The third test passes "wechat" there to
        // skip it.
        new QFQX5Event(page).share("", MESSAGE, "shareDone", "");
        // Idles the main looper so that anything share() left queued runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();

        // The SDK names "<package>.ui.main.activity.ShareBoardActivity"; the app resolves it to its board.
        ActivityInfo board = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // targetActivity is set when the resolved component is an activity-alias, which is how the
        // SDK's class name reaches ShareBoardActivity.
        assertEquals(ShareBoardActivity.class.getName(), board.targetActivity);
        // The invite link carries the member id that the QFQ server bound.
        assertEquals("https://nb.example/share/qrcode/" + QFQ.getMemberManager().getQFQMemberId(),
                intent.getStringExtra("SHARE_SRC_LINK"));

        // The board is built from the very intent the SDK sent, so its extras, SHARE_SRC_LINK
        // included, are the ones checked above.
        ShareBoardActivity activity = Robolectric.buildActivity(ShareBoardActivity.class, intent).setup().get();
        activity.findViewById(R.id.shareCopylinkTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MESSAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying leaves the board open; only the cancel button closes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cancleBtn).performClick();
        assertTrue(activity.isFinishing());

        // With WeChat on the phone, 微信 hands the invite to WeChat's share screen and closes the board.
        installWeChat();
        // This is a fresh board, because the first one is already finishing.
        ShareBoardActivity again = Robolectric.buildActivity(ShareBoardActivity.class, intent).setup().get();
        again.findViewById(R.id.shareWechatTv).performClick();
        Intent shared = shadowOf(again).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals(MESSAGE, shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(again.isFinishing());
    }

    @Test
    public void appDownloadedFromH5IsHandedToTheInstallerThroughTheSdkProvider() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The APK is served under the server's qfq host, so the service below fetches it over the
        // network stack.
        String url = StandInServer.shared().hostUrl("qfq") + "/apps/xiaoxiao-game.apk";
        new QFQX5Event(page).downloadApp(url, "xiaoxiao-game", "1.0", "{}");
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        // This records the service intent without running the service.
        Intent download = shadowOf(page).getNextStartedService();
        assertEquals(QFQDownloadApkService.class.getName(), download.getComponent().getClassName());

        // The service fetches the app, then opens the installer on the file shared by the SDK's provider.
        Robolectric.buildService(QFQDownloadApkService.class, download).create().startCommand(0, 1);
        // The peek leaves the intent queued, so the next line can still take it.
        QfqTestSupport.waitUntil(page, () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent installer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The URI uses the SDK provider's authority under the app package, the qfq_download path,
        // and the file name taken from the URL.
        assertEquals("content://com.app.vipc.QFQSdkProvider/qfq_download/xiaoxiao-game.apk", installer.getDataString());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A length of 40960 bytes shows that the whole file the server sent was written to
        // Download/ in external storage.
        assertEquals(40960, new File(Environment.getExternalStorageDirectory(), "Download/xiaoxiao-game.apk").length());
    }

    @Test
    public void aShareStraightToWeChatSkipsTheBoardAndSaysWhenWeChatIsMissing() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Without WeChat on the phone the user is told, and nothing opens.
        new QFQX5Event(page).share("wechat", MESSAGE, "shareDone", "");
        shadowOf(Looper.getMainLooper()).idle();
        // A toast is the only feedback when WeChat cannot be resolved.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // null here means neither the board nor WeChat was started.
        assertNull(shadowOf(page).getNextStartedActivity());

        // With WeChat, the invite goes to WeChat's share screen without the board.
        installWeChat();
        // This is the same call as above, so the only difference is that a WeChat activity can now
        // be resolved.
        new QFQX5Event(page).share("wechat", MESSAGE, "shareDone", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals(MESSAGE, shared.getStringExtra(Intent.EXTRA_TEXT));
        // The second null shows that only the WeChat intent was started, with no board.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** Puts WeChat, with its share screen for texts, on the phone. */
    private static void installWeChat() {
        // The resolve info is keyed on this exact intent: ACTION_SEND, type text/plain and
        // WeChat's package. An intent from the app resolves only if it matches.
        Intent toWeChat = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm");
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ShareUI";
        // The registration lives in the package manager's shadow, which Robolectric resets between
        // tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(toWeChat, weChat);
    }
}
