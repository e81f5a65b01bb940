/*
 * Defines the steps a network request reports through; only handleResponse and onError lack
 * defaults.
 */
package com.cmcm.cmgame.network.response

/**
 * Description: 网络请求回调
 */
interface RequestCallback {
    fun onStart() {}
    fun handleResponse(responseBody: String, isCache: Boolean, writeCache: () -> Unit, readCache: () -> String, useCache: Boolean)
    fun onError(type: Int, exception: Exception)
    fun onFinish() {}
    fun clearListeners() {}
}
