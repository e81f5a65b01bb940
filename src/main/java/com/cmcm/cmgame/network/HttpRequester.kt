/*
 * Sends prepared OkHttp requests asynchronously through one shared client and reports each outcome
 * to a RequestCallback. send calls onStart, then fails at once with -101 when there is no network,
 * and otherwise enqueues the call. ResponseCallback sends failed or unsuccessful responses to
 * onError with -100, empty bodies with -104, and readable bodies to handleResponse. onFinish
 * follows once the outcome is reported. After enqueue, the callbacks run on OkHttp's background
 * threads, not on the caller's thread.
 */
package com.cmcm.cmgame.network

import android.accounts.NetworkErrorException
import com.cmcm.cmgame.gamestate.AppInfo
import com.cmcm.cmgame.gamestate.NetworkUtils
import com.cmcm.cmgame.network.response.RequestCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object HttpRequester {

    /**
     * All requests use this one client, so they share its connection pool and dispatcher; it is
     * built with the builder's default settings.
     */
    private val client: OkHttpClient = createClient()

    val codes: IntArray = intArrayOf(
            5101001,
            5001001,
            5101005
    )

    /**
     * 创建新的POST请求
     *
     * @return 请求构造器
     */
    fun newPostRequest(needCommonParam: Boolean = true): RequestBuilder{
        // With common params the body is the CommonParams JSON, which buildPostRequest later wraps
        // under the common key.
        return if (needCommonParam) {
            RequestBuilder(HttpMethod.POST).setBody(CommonParams().toJsonString())
        } else {
            RequestBuilder(HttpMethod.POST)
        }
    }



    /**
     * 创建OkHttpClient实例
     *
     * @return OkHttpClient实例
     */
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return builder.build()
    }

    private fun parseResponse(request: Request, response: Response, callback: RequestCallback?, shouldCache: Boolean) {
        val responseBody = response.body()
        // string() reads the whole body and closes it; an IOException here reaches the catch in
        // onResponse.
        val bodyString = responseBody?.string() ?: ""
        if (bodyString.isEmpty()) {
            callback?.onError(-104, RuntimeException("Response's body was empty."))
        } else {
            // The first lambda stores the body only when caching was asked for, and the second
            // reads the cache for the same URL; both are keyed by the full request URL.
            callback?.handleResponse(bodyString, false,
                    {
                        if (shouldCache) {
                            saveCache(request.url().toString(), bodyString)
                        }
                    }, {
                 loadCache(request.url().toString())
            }, shouldCache )
        }
    }

    /**
     * 请求失败
     *
     * @param request  HTTP请求
     * @param response HTTP响应
     * @param callback HTTP请求回调
     */
    private fun handleFailure(request: Request, response: Response?, callback: RequestCallback?, shouldCache: Boolean) {
        // Closing releases the connection of the unsuccessful response, because its body is never
        // read.
        response?.close()
        callback?.onError(-100, RuntimeException("Response was failure."))
    }

    private fun saveCache(url: String, bodyString: String) {
        // 缓存尚未实现
    }

    private fun loadCache(url: String): String {
        // 缓存尚未实现
        return ""
    }


    /**
     * Callback for Okhttp.
     */
    private class ResponseCallback(private val request: Request,
                                   private val callback: RequestCallback?,
                                   private val shouldCache: Boolean
    ) : Callback {

        override fun onResponse(call: Call?, response: Response?) {
            if (response == null || !response.isSuccessful) {
                handleFailure(request, response, callback, shouldCache)
            } else {
                try {
                    parseResponse(request, response, callback, shouldCache)
                } catch (e: IOException) {
                    callback?.onError(-100, e)
                }
            }
            callback?.onFinish()
        }

        override fun onFailure(call: Call?, exception: IOException?) {
            callback?.onError(-100,
                    exception ?: RuntimeException("Response was failure and IOException was null."))
            callback?.onFinish()
        }
    }

    fun send(request: Request, callback: RequestCallback?, flags: Int) {
        val url = request.url().toString()
        callback?.onStart()

        if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
            callback?.onError(-101, NetworkErrorException("No network."))
            callback?.onFinish()
            return
        }
        val call = client.newCall(request)
        // shouldCache is passed as false here, so the save lambda in parseResponse does nothing.
        call.enqueue(ResponseCallback(request, callback, false))
    }
}
