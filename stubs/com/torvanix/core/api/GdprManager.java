// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.api): the app's data upload
// consent level.
package com.torvanix.core.api;

import android.content.Context;

/**
 * Upload data level: 0 allows personalised ads, 1 non-personalised ones, 2 forbids ads.
 */
public final class GdprManager {
    private static GdprManager instance;

    private int uploadDataLevel = 0;

    private GdprManager() {
    }

    public static synchronized GdprManager getInstance(Context context) {
        if (instance == null) {
            instance = new GdprManager();
        }
        return instance;
    }

    public int getUploadDataLevel() {
        return uploadDataLevel;
    }
}
