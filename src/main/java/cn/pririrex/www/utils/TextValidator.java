package cn.pririrex.www.utils;

import java.util.regex.Pattern;

/**
 * Checks text from the server before it is used.
 */
public class TextValidator {

    /** "#RRGGBB" or "#AARRGGBB", the forms android.graphics.Color.parseColor accepts in hex. */
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    public static boolean isValidColor(String color) {
        return color != null && COLOR.matcher(color).matches();
    }
}
