package cn.pririrex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.session.StateManager;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import standin.backend.StandInServer;

/** What the circle tests share: waiting for answers of the stand-in server, reading screens, signing in. */
public final class CircleTestSupport {
    private CircleTestSupport() {
    }

    /**
     * Points the app at the stand-in server. First Retrofit is made to hand Call.enqueue callbacks
     * to the main looper, as on a device (it does so when the VM calls itself "Dalvik"): the app's
     * callbacks touch views. This takes effect only if Retrofit was not used before in this
     * sandbox.
     */
    public static void pointAppAtServer() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper (and lays the window out) until the condition holds, for up to 10 s. */
    public static void waitUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out; the screen shows " + texts(activity.getWindow().getDecorView()));
    }

    /** Waits until the activity shows the text. */
    public static void waitForText(Activity activity, String text) throws InterruptedException {
        waitUntil(activity, () -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The visible text view showing the text. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

    /** Signs in with mobile and password as the login screen does, and keeps the session. */
    public static void signIn(String mobile, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", password);
        AuthInfo authInfo = ApiClient.getInstance().getAccountApi().loginByPassword(body).execute().body();
        new AuthManager().saveAuthInfo(authInfo);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back to a signed-out visitor. */
    public static void signOut() {
        StateManager.getInstance().postState(new BaseBean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
