package com.cmcm.cmgame.gamestate

import android.content.Context
import android.content.pm.PackageManager

object VersionUtils {
    /** The host app's version code, 0 when the package cannot be read. */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }
}
