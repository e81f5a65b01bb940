// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.db): saves native ad
// records and events. This stand-in keeps them in memory.
package com.torvanix.core.db;

import com.torvanix.core.entity.NativeAdRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes native ad snapshots and named events (with optional detail text).
 */
public final class NativeAdRecordDao {
    private static NativeAdRecordDao instance;

    private final DatabaseHelper helper;
    private final List<NativeAdRecord> records = new ArrayList<>();
    private final List<String[]> events = new ArrayList<>();

    private NativeAdRecordDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static synchronized NativeAdRecordDao getInstance(DatabaseHelper helper) {
        if (instance == null || instance.helper != helper) {
            instance = new NativeAdRecordDao(helper);
        }
        return instance;
    }

    public synchronized void saveRecord(NativeAdRecord record) {
        records.add(record);
    }

    public synchronized void saveEvent(String eventName) {
        events.add(new String[] {eventName, null});
    }

    public synchronized void saveEventDetail(String eventName, String detail) {
        events.add(new String[] {eventName, detail});
    }
}
