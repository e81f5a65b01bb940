package cn.pririrex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.session.StateManager;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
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

    /**
     * Pauses frames for each test of a class, as the app's start does, and runs them again after
     * it. Frames then run only as the test moves the clock: otherwise each frame moves it, and once
     * a toolbar avatar's endless pulse starts (2 s in) idle() never returns.
     */
    public static TestRule framesPaused() {
        return new ExternalResource() {
            @Override
            protected void before() {
                ShadowChoreographer.setPaused(true);
            }

            @Override
            protected void after() {
                ShadowChoreographer.setPaused(false);
            }
        };
    }

    /**
     * One round of a wait that sleeps 50 ms: idles the main looper. With frames paused, frames and
     * delayed tasks run only as the clock moves, so the round moves it by those 50 ms.
     */
    public static void idleRound() {
        if (ShadowChoreographer.isPaused()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper (and lays the window out) until the condition holds, for up to 10 s. */
    public static void waitUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idleRound();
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

    /** Lays the row out as on a screen 360 dp wide, as high as its content. */
    public static void layOutRow(View row) {
        int width = (int) (360 * row.getResources().getDisplayMetrics().density);
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }

    /** The shown texts and pictures of a laid-out view, as boxes in its own coordinates. */
    public static List<Rect> boxes(View view, int left, int top) {
        List<Rect> boxes = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return boxes;
        }
        Rect box = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            boxes.add(box);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            boxes.addAll(boxes(child, left + child.getLeft(), top + child.getTop()));
        }
        return boxes;
    }

    /** Fails when two shown texts or pictures of the row, laid out 360 dp wide, cover each other. */
    public static void assertNoOverlap(View row) {
        layOutRow(row);
        List<Rect> boxes = boxes(row, 0, 0);
        for (int i = 0; i < boxes.size(); i++) {
            for (int j = i + 1; j < boxes.size(); j++) {
                if (Rect.intersects(boxes.get(i), boxes.get(j))) {
                    throw new AssertionError("overlap: " + boxes.get(i) + " " + boxes.get(j) + " in " + texts(row));
                }
            }
        }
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
