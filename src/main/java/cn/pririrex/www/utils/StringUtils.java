package cn.pririrex.www.utils;

import java.text.DecimalFormat;

/**
 * Small string checks and formats used across the app.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for a non-empty string of decimal digits only. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a display time is a relative one ("刚刚", "5分钟前", "3小时前"), as the server
     * writes for recent items; absolute dates are not recent.
     */
    public static boolean isRecent(String showTime) {
        return isNotEmpty(showTime) && (showTime.contains("刚刚") || showTime.endsWith("前"));
    }

    /** Formats an amount without trailing zeros: 6.0 gives "6", 6.50 gives "6.5". */
    public static String formatNumber(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
