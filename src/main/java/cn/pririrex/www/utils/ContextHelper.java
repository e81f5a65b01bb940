package cn.pririrex.www.utils;

import android.content.Context;

/**
 * Keeps the application context of the first view or screen that creates it, for code that has
 * no context of its own.
 */
public class ContextHelper {

    private static Context appContext;

    public ContextHelper(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
