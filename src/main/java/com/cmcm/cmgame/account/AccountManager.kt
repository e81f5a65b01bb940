/*
 * Keeps the current account's session and extra data in memory under one lock, and reads token,
 * user id and tourist flag from persisted preferences whenever no session is cached.
 * ensureTouristLogin posts a tourist login when no token exists, and a successful response flows
 * into updateAccount, which fills both caches and the preferences and then notifies
 * AccountListeners. refreshToken posts a token refresh request and writes any non-empty token it
 * gets back to the cached session and preferences. Once a refresh has finished, or when no one is
 * logged in, later refreshToken calls return without sending anything.
 */
package com.cmcm.cmgame.account

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.gamestate.PreferencesUtils
import com.cmcm.cmgame.model.AdditionInfo
import com.cmcm.cmgame.model.ArticleBase
import com.cmcm.cmgame.model.TokenInfo
import com.cmcm.cmgame.model.UserExtra
import com.cmcm.cmgame.network.CallbackRegistry
import com.cmcm.cmgame.network.HttpRequester
import com.cmcm.cmgame.network.response.HostBoundRequest

/**
 * Name:  AccountManager
 * Description: 管理账号信息
 */
object AccountManager {
    /**
     * Session, extra data and the refresh flag all live in this process-wide singleton, so every
     * caller shares them.
     */
    private var session: ArticleBase? = null
    private var userExtra: UserExtra? = null
    private var tokenRefreshed: Boolean = false
    private val lock = Any()

    /**
     * Returns the in-memory token first, then the stored one, and an empty string when neither
     * exists; isLoggedIn treats empty as logged out.
     */
    val bizToken: String
        get() = getSessionCache()?.token ?: PreferencesUtils.getString("key_biz_token_cache", "")

    val userId: Long
        get() = getSessionCache()?.userId ?: PreferencesUtils.getLong("key_user_id_cache", 0L)

    /**
     * Defaults to 1 when nothing is cached or stored, so isTourist is false on that path.
     */
    private val touristFlag: Int
        get() = getSessionCache()?.touristFlag ?: PreferencesUtils.getInt("key_tourist_flag_cache", 1)

    val isLoggedIn: Boolean
        get() = bizToken.isNotEmpty()

    /**
     * True only when a token exists and the flag is exactly 0.
     */
    fun isTourist(): Boolean {
        return isLoggedIn && touristFlag == 0
    }

    fun getSessionCache(): ArticleBase? {
        synchronized(lock) {
            return this.session
        }
    }

    private fun setSessionCache(info: ArticleBase?) {
        synchronized(lock) {
            this.session = info
        }
    }

    fun getAccountCache(): UserExtra? {
        synchronized(lock) {
            return this.userExtra
        }
    }

    private fun setAccountCache(info: UserExtra?) {
        synchronized(lock) {
            this.userExtra = info
        }
    }

    /**
     * The login is asynchronous, so isLoggedIn can still be false right after this returns.
     */
    fun ensureTouristLogin() {
        if (!isLoggedIn) {
            requestTouristAccount(buildTouristRequest())
        }
    }

    /**
     * With no session cached, only the stored preference changes.
     */
    private fun setBizToken(bizToken: String) {
        getSessionCache()?.token = bizToken
        PreferencesUtils.putString("key_biz_token_cache", bizToken)
    }

    private fun requestTouristAccount(request: HostBoundRequest<AdditionInfo>) {
        Log.d("gamesdk_Request", "get tourist account")
        HttpRequester.newPostRequest().setUrl(ApiUrls.touristLoginUrl).execute(request)
    }

    private fun buildTouristRequest(): HostBoundRequest<AdditionInfo> {
        // The holder host gets registered with CallbackRegistry by the request's init; failures
        // are only logged and leave the account state unchanged.
        return HostBoundRequest(AdditionInfo::class.java, CallbackRegistry.CallbackRegistryHolder())
            .setDataListener { data, _ ->
                updateAccount(data)
            }
            .setErrorListener { type, e ->
                Log.e("gamesdk_Request", "\u6e38\u5ba2\u767b\u5f55\u5931\u8d25", e)
            }
    }

    /**
     * Runs under the lock so the session and extra data change together; a response with an empty
     * user name is rejected and leaves the earlier account intact. Listeners are notified while
     * the lock is still held.
     */
    private fun updateAccount(newInfo: AdditionInfo) {
        synchronized(lock) {
            if (newInfo.userInfo.userName.isEmpty()) {
                Log.e("gamesdk_Request", "\u66f4\u65b0\u7528\u6237\u6570\u636e\uff0c\u7528\u6237\u540d\u4e3a\u7a7a")
                return
            }
            setSessionCache(newInfo.userInfo)
            setAccountCache(newInfo.userExtra)
            PreferencesUtils.putString("key_biz_token_cache", newInfo.userInfo.token)
            PreferencesUtils.putLong("key_user_id_cache", newInfo.userInfo.userId)
            PreferencesUtils.putInt("key_tourist_flag_cache", newInfo.userInfo.touristFlag)
            PreferencesUtils.putBoolean("key_account_is_login", true)
            AccountListeners.onAccountUpdated()
        }
    }

    fun logout() {
        AccountListeners.onLogout()
    }

    fun refreshToken() {
        if (!isLoggedIn) {
            Log.i("gamesdk_Request", "\u672a\u767b\u5f55\uff0c\u4e0d\u9700\u8981\u5237\u65b0token")
            tokenRefreshed = true
            return
        } else if (tokenRefreshed) {
            Log.i("gamesdk_Request", "\u5237\u65b0token\u5df2\u5b8c\u6210")
            return
        }

        Log.i("gamesdk_Request", "\u5f00\u59cb\u5237\u65b0token")
        buildRefreshRequest()
            .setDataListener { data, _ ->
                if (!TextUtils.isEmpty(data.token)) {
                    // An empty token in the response keeps the current token.
                    setBizToken(data.token!!)
                }
            }
            .setErrorListener { type, e ->
                Log.e("gamesdk_Request", "\u8bf7\u6c42\u5237\u65b0token\u63a5\u53e3\u5f02\u5e38\u4e86 type:$type", e)
            }
            .setFinishListener {
                tokenRefreshed = true
            }
    }

    /**
     * The request is executed inside apply, before the caller chains its listeners onto the
     * returned object.
     */
    private fun buildRefreshRequest(): HostBoundRequest<TokenInfo> {
        return HostBoundRequest(TokenInfo::class.java, CallbackRegistry.CallbackRegistryHolder()).apply {
            HttpRequester.newPostRequest().setUrl(ApiUrls.refreshTokenUrl).execute(this)
        }
    }
}
