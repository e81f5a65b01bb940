/*
 * Collects method, URL and body through chained setters, then builds an OkHttp request and hands
 * it to HttpRequester.send. POST bodies are wrapped under a common key and sent with two headers:
 * X-Md5-Secret, computed by native code, and X-Access-Key.
 */
package com.cmcm.cmgame.network

import android.net.Uri
import android.text.TextUtils
import com.cmcm.cmgame.gamestate.AppInfo
import com.cmcm.cmgame.network.response.RequestCallback
import com.gm.commonlib.gpvm
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class RequestBuilder(private val method: HttpMethod) {

    companion object{
        // Loads the 'native-gamesdk' library.
        init {
            // Runs when the class is first initialized, before any builder exists, so the native
            // call in buildPostRequest can link; if the library is missing, that initialization
            // fails.
            System.loadLibrary("native-gamesdk")
        }
    }

    /**
     * Must be set through setUrl before execute, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    private var body: String = ""
    private var flags: Int = 0
    private val queryParams: MutableMap<String, String> = LinkedHashMap()

    /**
     * @param url 请求地址
     *
     * @return 当前请求构造器
     */
    fun setUrl(url: String): RequestBuilder{
        this.url = url
        return this
    }

    /**
     * @param param 请求体
     *
     * @return 当前请求构造器
     */
    fun setBody(param:String): RequestBuilder {
        this.body = param
        return this
    }



    /**
     * 执行请求
     *
     * @param callback 请求回调
     */
    fun execute(callback: RequestCallback?) {
        HttpRequester.send(buildRequest(), callback, flags)
    }


    /**
     * 构造请求
     *
     * @return 请求
     */
    private fun buildRequest(): Request {
        return when (method) {

            HttpMethod.GET -> buildGetRequest()
            HttpMethod.POST -> buildPostRequest()
        }
    }

    /**
     * 构造GET请求
     *
     * @return GET请求
     */
    private fun buildGetRequest(): Request {
        val requestBuilder = Request.Builder()
        val urlBuilder = Uri.parse(url).buildUpon()
        for ((key, value) in queryParams) {
            urlBuilder.appendQueryParameter(key, value)
        }
        return requestBuilder.url(urlBuilder.build().toString())
                .get()
                .build()
    }

    /**
     * 构造POST请求
     *
     * @return POST请求
     */
    private fun buildPostRequest(): Request {
        // Example: a body of {"a":1} becomes {"common":{"a":1}}, which is 18 characters, and the
        // native call gets both the text and that length.
        val requestContent = "{\"common\":${body}}"
        val requestBuilder = Request.Builder()
        if (!TextUtils.isEmpty(requestContent)) {
            val md5 = gpvm.stringFromJNI(requestContent, requestContent.length)
            // Formed as the app id, a colon, then the access key.
            val accessKey = "${AppInfo.getAppId()}:${CommonParams.HTTP_ACCESS_KEY}"
            requestBuilder.post(RequestBody.create(MediaType.parse("application/octet-stream"), requestContent))
                    .header("X-Md5-Secret", md5)
                    .header("X-Access-Key", accessKey)
        }
        return requestBuilder.url(url).build()
    }



}
