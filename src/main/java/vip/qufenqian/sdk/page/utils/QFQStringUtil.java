package vip.qufenqian.sdk.page.utils;

/** String checks. */
public final class QFQStringUtil {

    private QFQStringUtil() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isStringEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
