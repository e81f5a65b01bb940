/*
 * Lazily created singleton that writes native ad events to NativeAdRecordDao through tasks handed
 * to TaskManager. Both methods drop a null event name before queuing anything; reportEventDetail
 * passes the detail string on unchanged, null included.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.core.db.DatabaseHelper;
import com.torvanix.core.db.NativeAdRecordDao;
import com.torvanix.core.utils.task.TaskManager;

public final class NativeAdManager {
    private static NativeAdManager instance;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    private NativeAdManager() {

    }

    public final void reportEvent(final Context context, final String eventName) {
        if (eventName != null) {
            TaskManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    // The context is captured by the task, and the database helper and DAO are
                    // looked up only when the task runs.
                    NativeAdRecordDao.getInstance(DatabaseHelper.getInstance(context)).saveEvent(eventName);
                }
            });
        }
    }

    public final void reportEventDetail(final Context context, final String eventName, final String detailString) {
        if (eventName != null) {
            TaskManager.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    NativeAdRecordDao.getInstance(DatabaseHelper.getInstance(context)).saveEventDetail(eventName, detailString);
                }
            });
        }
    }
}
