/*
 * Serves as the callback for one HTTP request: it registers itself with CallbackRegistry against
 * its host when created and unregisters after finishing. handleResponse parses the common response
 * envelope, decodes the body into clazz on success and hands it to the data listener. For certain
 * error codes it can retry once with cached text. Every listener call is posted to the main
 * looper, and any exception a listener throws is printed rather than propagated. The setters
 * return this, so listeners are attached by chaining.
 */
package com.cmcm.cmgame.network.response

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.cmcm.cmgame.network.BeanCreator
import com.cmcm.cmgame.network.CallbackRegistry
import com.cmcm.cmgame.network.EmptyResponse
import com.cmcm.cmgame.network.HttpRequester
import com.cmcm.cmgame.network.ResponseData
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

/**
 * Description: 网络请求基类
 */
@Suppress("UNCHECKED_CAST")
open class HostBoundRequest<DataBean>(private val clazz: Class<DataBean>, private val host: Any) : RequestCallback {
    private var startListener: (() -> Unit)? = null
    protected var dataListener: ((DataBean, Boolean) -> Unit)? = null
        /**
         * Subclasses can read the listener, but only this class can assign it.
         */
        private set
    private var errorListener: ((Int, Exception) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null
    private var startTime: Long = System.currentTimeMillis()
    /**
     * Posting through this handler makes listeners run on the main thread, whatever thread
     * delivers the response.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onStart() {
        mainHandler.post {
            try {
                startListener?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * One pass per body. Example: ret is nonzero and in HttpRequester.codes, useCache is true and
     * readCache returns text, so a second pass parses that text with currentIsCache true. If
     * readCache returns empty, the loop ends without calling either listener.
     */
    override fun handleResponse(responseBody: String, isCache: Boolean, writeCache: () -> Unit, readCache: () -> String, useCache: Boolean) {
        var currentIsCache = isCache
        var currentText = responseBody
        while (true) {
            var loopAgain = false
            try {
                val gson = Gson()
                // A missing respCommon skips the run block, so no listener fires.
                val res = gson.fromJson(currentText, ResponseData::class.java).respCommon
                res?.run {
                    if (ret == 0) {
                        // EmptyResponse skips body decoding and gets an instance from BeanCreator.
                        if (clazz == EmptyResponse::class.java) {
                            val tempData: DataBean = BeanCreator.create(clazz)
                            mainHandler.post {
                                try {
                                    dataListener?.invoke(tempData, currentIsCache)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // The whole response text is decoded into clazz, so the bean's fields
                            // sit at the top level of the same JSON as respCommon.
                            val data: DataBean = gson.fromJson(currentText, clazz)
                            mainHandler.post {
                                try {
                                    dataListener?.invoke(data, currentIsCache)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Only fresh network text is written back; text that came from the cache
                        // is not rewritten.
                        if (!currentIsCache) {
                            writeCache()
                        }
                    } else {
                        if (useCache && HttpRequester.codes.contains(ret)) {
                            currentText = readCache()
                            if (currentText.isNotEmpty()) {
                                currentIsCache = true
                                loopAgain = true
                            }
                        } else {
                            onError(ret, Exception(msg))
                        }
                    }
                }
            } catch (e: Exception) {
                // Gson parse failures map to -104, and anything else, including a throwing
                // writeCache, maps to -100. A data listener may already be posted by then.
                if (e is JsonParseException || e is JsonIOException || e is JsonSyntaxException) {
                    onError(-104, e)
                } else {
                    onError(-100, e)
                }
            }
            if (!loopAgain) {
                break
            }
        }
    }

    override fun onError(type: Int, exception: Exception) {
        mainHandler.post {
            try {
                errorListener?.invoke(type, exception)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * The unregister sits in finally, so it runs even when the finish listener throws.
     */
    override fun onFinish() {
        mainHandler.post {
            try {
                finishListener?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                CallbackRegistry.unregister(host, this)
            }
        }
    }

    /**
     * Dropping all listeners means later posts invoke nothing.
     */
    override fun clearListeners() {
        dataListener = null
        errorListener = null
        startListener = null
        finishListener = null
    }

    fun setDataListener(listener: (DataBean, Boolean) -> Unit): HostBoundRequest<DataBean> {
        this.dataListener = listener
        return this
    }

    fun setErrorListener(listener: (Int, Exception) -> Unit): HostBoundRequest<DataBean> {
        this.errorListener = listener
        return this
    }

    fun setFinishListener(listener: () -> Unit): HostBoundRequest<DataBean> {
        this.finishListener = listener
        return this
    }

    /**
     * Only Activity, Fragment and holder hosts get registered with CallbackRegistry.
     */
    init {
        if (host is Activity || host is Fragment || host is CallbackRegistry.CallbackRegistryHolder) {
            CallbackRegistry.register(host, this)
        } else {
            RuntimeException("Host just can be Activity、Fragment or NaturalLife.")
        }
    }
}
