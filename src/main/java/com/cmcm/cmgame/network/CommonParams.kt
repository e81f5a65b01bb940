/*
 * Fills the inherited JSON object with app, device, account and timing fields, then serializes it
 * into the common block that newPostRequest puts in POST bodies.
 */
package com.cmcm.cmgame.network

import com.cmcm.cmgame.account.AccountManager
import com.cmcm.cmgame.gamestate.AppInfo
import com.cmcm.cmgame.gamestate.DeviceUtils
import com.cmcm.cmgame.gamestate.VersionUtils

class CommonParams : RequestParams() {

    /**
     * Each call writes into the same params object, and addProperty replaces existing keys, so a
     * repeated call refreshes values such as echo_token instead of adding duplicates.
     */
    override fun toJsonString(): String {
        val context = AppInfo.getContext()

        params.addProperty("app_id", AppInfo.getAppId())
        params.addProperty("device_id", DeviceUtils.getDeviceId(context))
        params.addProperty("client_ver", VersionUtils.getVersionCode(context).toString())
        params.addProperty("client_cn", "")
        params.addProperty("client_iid", AppInfo.getClientIid())
        params.addProperty("token", AccountManager.bizToken)
        params.addProperty("uid", AppInfo.getUid().toString())
        // Seconds since the epoch as text, by integer division: 12345 ms gives "12".
        params.addProperty("echo_token", (System.currentTimeMillis() / 1000).toString())
        params.addProperty("access_key", HTTP_ACCESS_KEY)
        return super.toJsonString()
    }

    companion object {
        /**
         * 请求秘钥
         */

        const val HTTP_ACCESS_KEY = "YOUR_ACCESS_KEY"
    }

}
