package com.cmcm.cmgame.gamestate

import android.content.Context
import com.cmcm.cmgame.account.AccountManager
import java.util.UUID

/**
 * What the game SDK knows of the host app: its context, its app id, the SDK server, the game now
 * being played and the listener that shows interstitial ads. The host sets them through [init]
 * and the setters before the SDK sends any request.
 */
object AppInfo {
    private var context: Context? = null
    private var appId: String = ""
    private var baseUrl: String = ""
    private var currentGameId: String = ""
    private var interactionListener: InteractionListener? = null

    /** Shows an interstitial ad inside a game, within the given limits. */
    interface InteractionListener {
        fun showInteractionAd(gameId: String, dailyShowLimitNum: Int, firstShowMinNum: Int)
    }

    /** Binds the SDK to the host app (its application context), its app id and the SDK server. */
    @JvmStatic
    fun init(context: Context, appId: String, baseUrl: String) {
        this.context = context.applicationContext
        this.appId = appId
        this.baseUrl = baseUrl
    }

    /** The application context; the SDK cannot run before [init]. */
    @JvmStatic
    fun getContext(): Context {
        return context ?: throw IllegalStateException("The game SDK was not initialised.")
    }

    @JvmStatic
    fun getAppId(): String = appId

    /** The SDK server, without a trailing slash. */
    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    /** The id of this install, made once and kept in the SDK's preferences. */
    @JvmStatic
    fun getClientIid(): String {
        var iid = PreferencesUtils.getString("key_client_iid", "")
        if (iid.isEmpty()) {
            iid = UUID.randomUUID().toString().replace("-", "")
            PreferencesUtils.putString("key_client_iid", iid)
        }
        return iid
    }

    /** The signed-in SDK user's id, 0 before the first login. */
    @JvmStatic
    fun getUid(): Long = AccountManager.userId

    @JvmStatic
    fun getCurrentGameId(): String = currentGameId

    @JvmStatic
    fun setCurrentGameId(gameId: String) {
        currentGameId = gameId
    }

    @JvmStatic
    fun getInteractionListener(): InteractionListener? = interactionListener

    @JvmStatic
    fun setInteractionListener(listener: InteractionListener?) {
        interactionListener = listener
    }
}
