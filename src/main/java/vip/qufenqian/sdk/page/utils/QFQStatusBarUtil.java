package vip.qufenqian.sdk.page.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of a screen. */
public final class QFQStatusBarUtil {

    private QFQStatusBarUtil() {
    }

    /**
     * Paints the status bar in the colour (its RGB part; any alpha byte is ignored), darkened by
     * black at statusBarAlpha (0 = the colour as given, 255 = black). Does nothing before
     * Android 5, where the bar's colour cannot be set.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** The colour with black laid over it at the alpha, fully opaque. */
    private static int darken(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * keep + 0.5);
        int green = (int) (((color >> 8) & 0xff) * keep + 0.5);
        int blue = (int) ((color & 0xff) * keep + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
