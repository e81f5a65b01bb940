package vip.qufenqian.sdk.page.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class QFQToastUtil {

    private QFQToastUtil() {
    }

    /** Shows the message briefly; a null context or message shows nothing. */
    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
