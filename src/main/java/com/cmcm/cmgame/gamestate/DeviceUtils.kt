package com.cmcm.cmgame.gamestate

import android.content.Context
import android.provider.Settings

object DeviceUtils {
    /** The device's Android id, or "" when the system has none. */
    @JvmStatic
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
