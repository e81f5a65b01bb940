package cn.pririrex.www.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The application context is used, so a toast outlives the screen that showed it.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textResId) {
        show(context, context.getString(textResId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
