// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.utils): device facts used in
// ad requests.
package com.torvanix.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the current network type.
 */
public final class DeviceUtils {
    /** No connection. */
    public static final int NETWORK_NONE = -1;
    /** Wi-Fi connection. */
    public static final int NETWORK_WIFI = -2;

    private DeviceUtils() {
    }

    /**
     * NETWORK_WIFI on Wi-Fi, NETWORK_NONE without a connection, otherwise the mobile network
     * subtype (TelephonyManager.NETWORK_TYPE_*).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return info.getSubtype();
    }
}
