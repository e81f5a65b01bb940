package vip.qufenqian.sdk.page.utils;

import android.content.Context;

/** Screen size and dp-to-pixel conversion. */
public final class QFQDisplayUtil {

    private QFQDisplayUtil() {
    }

    /** Width of the display in pixels, in the current orientation. */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the display in pixels, in the current orientation. */
    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels for a length in dp, rounded: 12 dp at density 3 gives 36. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
