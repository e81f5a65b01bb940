package cn.pririrex.www.utils;

/**
 * Text presence check used by the expert record screens.
 */
public class TextChecker {

    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
