// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.db): the SDK's local record
// store. This stand-in keeps the records in memory for the life of the process.
package com.torvanix.core.db;

import android.content.Context;

/**
 * Process-wide record store shared by the DAOs.
 */
public final class DatabaseHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper() {
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }
}
