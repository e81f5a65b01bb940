package cai88.common;

/**
 * String checks and the joining of parts of a separated number list, as used by the trend charts
 * and the screens that share these helpers.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for a string with at least one character, blanks included. */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** True for a string holding at least one character that is not whitespace. */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Splits {@code str} on {@code separator} and joins the parts from index {@code from} to index
     * {@code to}, both included, with the same separator. For example "1,2,3,4,5" with 0, 1 and ","
     * gives "1,2", and with 4, 4 gives "5". Indexes past the last part are left out.
     */
    public static String joinRange(String str, int from, int to, String separator) {
        if (str == null) {
            return "";
        }
        String[] parts = str.split(java.util.regex.Pattern.quote(separator));
        StringBuilder builder = new StringBuilder();
        for (int i = Math.max(from, 0); i <= to && i < parts.length; i++) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }
}
