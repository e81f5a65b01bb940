package vip.qufenqian.sdk.page.outer.activityLauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult: {@code QFQActivityLauncher.init(activity).startActivityForResult(X.class, cb)}.
 * It does so through a view-less fragment added to the activity once.
 */
public class QFQActivityLauncher {

    private static final String TAG = "QFQActivityLauncher";

    private final FragmentActivity activity;
    private final RouterFragment fragment;

    private QFQActivityLauncher(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        RouterFragment existing = (RouterFragment) manager.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new RouterFragment();
            manager.beginTransaction().add(existing, TAG).commitNowAllowingStateLoss();
        }
        fragment = existing;
    }

    public static QFQActivityLauncher init(FragmentActivity activity) {
        return new QFQActivityLauncher(activity);
    }

    /** Starts the activity; the callback hears its result code and data when it finishes. */
    public void startActivityForResult(Class<?> activityClass, Callback callback) {
        fragment.start(new Intent(activity, activityClass), callback);
    }

    /** Hears the result of an activity started by the launcher. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Keeps the callbacks by request code and routes the results to them. */
    public static class RouterFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void start(Intent intent, Callback callback) {
            // Fragment request codes must fit in 16 bits.
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xffff + 1;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
