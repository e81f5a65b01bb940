package cn.pririrex.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last account on the device, for filling in the login forms and for the automatic
 * login. Four values are kept: the account name (a mobile number, or the platform id after a
 * third-party login), its password (or the platform's access token), the platform's refresh token,
 * and the nutk login token. Reads always return an array of these four, with "" for unset values.
 */
public class AccountStore {

    private static final String FILE = "account";
    private static final String[] KEYS = {"name", "password", "refreshToken", "nutk"};

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveAccount(Context context, String name, String password, String refreshToken, String nutk) {
        String[] values = {name, password, refreshToken, nutk};
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], values[i] == null ? "" : values[i]);
        }
        editor.apply();
    }

    /** {name, password, refreshToken, nutk} */
    public static String[] getAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String[] values = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = prefs.getString(KEYS[i], "");
        }
        return values;
    }

    public static String[] loadAccount(Context context) {
        return getAccount(context);
    }

    public static String[] loadCredentials(Context context) {
        return getAccount(context);
    }
}
