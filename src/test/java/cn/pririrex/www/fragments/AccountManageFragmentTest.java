package cn.pririrex.www.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.bumptech.glide.request.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/**
 * On the account screen the user changes the nickname once; the server keeps it. A nickname
 * already changed cannot be changed again, and signing out forgets the password but not the number.
 * A new avatar picked in the album is uploaded to the stand-in and shows in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageFragmentTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void renamesTheUserOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        server.pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        AccountStore.saveAccount(app, "13800000003", "secret03", "", "");
        PrefUtils.putBoolean(app, "autoLogin", true);
        new AuthManager().autoLogin(app);
        waitUntil(() -> StateManager.getInstance().isLoggedIn());

        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View root = activity.findViewById(R.id.accountManagerLayout);
        waitUntil(() -> findText(root, "用户0003") != null);
        // Each row, the avatar's among them, reads as a row, and all of them fit on the screen.
        ViewGroup rows = (ViewGroup) findText(root, "用户0003").getParent().getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            CircleTestSupport.assertNoOverlap(rows.getChildAt(i));
        }
        CircleTestSupport.layOutRow(rows);
        assertTrue(rows.getHeight() < 640 * rows.getResources().getDisplayMetrics().density);
        // The nickname row opens the rename form.
        ((View) findText(root, "用户0003").getParent()).performClick();
        waitUntil(() -> top(activity) instanceof RenameFragment);
        View form = top(activity).getView();
        ((EditText) form.findViewById(R.id.renameEdit)).setText("三区观察员");
        form.findViewById(R.id.btn_red).performClick();

        waitUntil(() -> !(top(activity) instanceof RenameFragment));
        assertEquals("三区观察员", server.record("users", "_id", "u1003").get("nickname").getAsString());
        assertTrue(server.record("users", "_id", "u1003").get("renamed").getAsBoolean());
        assertEquals("三区观察员", StateManager.getInstance().getLoggedInState().getNickname());
        waitUntil(() -> findText(root, "三区观察员") != null);
    }

    @Test
    public void aNicknameAlreadyChangedIsNotOfferedForChangeAgain() throws Exception {
        signInOnStart("13800000001", "secret01");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View root = activity.findViewById(R.id.accountManagerLayout);
        waitUntil(() -> findText(root, "红球达人") != null);

        View row = (View) findText(root, "红球达人").getParent();
        assertEquals(View.INVISIBLE, row.findViewById(R.id.arrow).getVisibility());
        row.performClick();
        waitUntil(() -> "昵称只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(top(activity) instanceof RenameFragment);
    }

    @Test
    public void signingOutForgetsThePasswordButKeepsTheNumber() throws Exception {
        Application app = signInOnStart("13800000002", "secret02");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        View root = activity.findViewById(R.id.accountManagerLayout);
        // The bound number is shown masked.
        waitUntil(() -> findText(root, "138****0002") != null);

        findText(root, "退出登录").performClick();
        waitUntil(activity::isFinishing);
        assertFalse(StateManager.getInstance().isLoggedIn());
        assertEquals("13800000002", AccountStore.loadAccount(app)[0]);
        assertEquals("", AccountStore.loadAccount(app)[1]);

        // The next start does not sign in again, and with automatic login off the login form
        // isn't filled in.
        new AuthManager().autoLogin(app);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StateManager.getInstance().isLoggedIn());
        LoginNormalActivity login = Robolectric.buildActivity(LoginNormalActivity.class).setup().get();
        assertEquals("", ((EditText) login.findViewById(R.id.phoneNumEdit)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.passwordEdit)).getText().toString());
    }

    @Test
    public void aNewAvatarIsUploadedAndShowsInTheDrawer() throws Exception {
        Application app = signInOnStart("13800000002", "secret02");
        StandInServer server = StandInServer.shared();
        // An album app to pick the photo with.
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "com.android.gallery";
        album.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), album);

        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        waitUntil(() -> findText(activity.findViewById(R.id.accountManagerLayout), "蓝球老张") != null);
        // The avatar row offers the camera and the album; the user picks a photo in the album.
        ((View) activity.findViewById(R.id.avatar).getParent()).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvTwo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album answers with a 120x90 photo; the photo taker crops it square and compresses
        // it, and takeSuccess decodes the compressed file with Glide and uploads its JPEG bytes.
        Bitmap red = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        waitUntil(() -> server.record("users", "_id", "u1002").get("avatar").getAsString().startsWith("/avatar/u1002/"));
        String avatar = server.hostUrl("community-image") + server.record("users", "_id", "u1002").get("avatar").getAsString();
        waitUntil(() -> avatar.equals(StateManager.getInstance().getLoggedInState().getAvatar()));
        // The drawer of the main screen shows the new avatar, loaded from the stand-in's image host
        // (frames run only as the clock moves: the main screen's loading animations are endless).
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView head = main.findViewById(R.id.personal_head_portrait);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return head.getTag() instanceof Request && ((Request) head.getTag()).isComplete();
        });
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
        // The image host answers the avatar with the uploaded photo.
        HttpURLConnection connection = (HttpURLConnection) new URL(avatar).openConnection();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                served.write(buffer, 0, n);
            }
        }
        Bitmap uploaded = BitmapFactory.decodeByteArray(served.toByteArray(), 0, served.size());
        assertEquals(90, uploaded.getWidth());
        assertEquals(90, uploaded.getHeight());
    }

    @Test
    public void aRefusedUploadTokenShowsTheFailure() throws Exception {
        signInOnStart("13800000003", "secret03");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        waitUntil(() -> top(activity) instanceof AccountManageFragment);
        String before = StandInServer.shared().record("users", "_id", "u1003").get("avatar").getAsString();

        // A token in Qiniu's form that the stand-in never handed out: its upload host refuses it.
        String policy = Base64.getUrlEncoder().encodeToString(
                "{\"scope\":\"vipc:avatar/u1003/x.jpg\",\"deadline\":4102444800}".getBytes(StandardCharsets.UTF_8));
        ((AccountManageFragment) top(activity)).uploadToQiniu(new byte[]{1, 2, 3}, "avatar/u1003/x.jpg", "ak:forged:" + policy);
        waitUntil(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, StandInServer.shared().record("users", "_id", "u1003").get("avatar").getAsString());
    }

    /** Signed in as at a start with a saved account and auto-login on. */
    private static Application signInOnStart(String mobile, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StateManager.getInstance().postState(new BaseBean());
        AccountStore.saveAccount(app, mobile, password, "", "");
        PrefUtils.putBoolean(app, "autoLogin", true);
        new AuthManager().autoLogin(app);
        waitUntil(() -> StateManager.getInstance().isLoggedIn());
        return app;
    }

    private static Fragment top(AccountManageActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.accountManagerLayout);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
