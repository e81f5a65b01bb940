/*
 * Reads and writes typed values in one private preferences file, fetched through AppInfo's context
 * on each call, so AppInfo must hold a context before first use. Getters return the caller's
 * default for a missing key, and setters save with apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.cmcm.cmgame.gamestate

import android.content.Context
import android.content.SharedPreferences

/** The game SDK's own preferences file ("cmgame_sdk") in the host app. */
object PreferencesUtils {
    private fun prefs(): SharedPreferences =
            AppInfo.getContext().getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defValue: String): String = prefs().getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, so getString then returns its default.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = prefs().getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = prefs().getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs().edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs().getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()
}

/** The play counters and coin records are kept in the same preferences. */
typealias KeyValueStore = PreferencesUtils
