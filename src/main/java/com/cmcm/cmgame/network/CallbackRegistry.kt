/*
 * Keeps a process-wide map from a host object to its list of request callbacks, and every change
 * locks on that map. register appends to a host's list and creates the list on first use.
 * unregister clears the listeners of one matching callback, removes it, and drops the host once
 * its list is empty.
 */
package com.cmcm.cmgame.network

import com.cmcm.cmgame.network.response.RequestCallback

object CallbackRegistry {

    /**
     * Keys match by the host's equals and hashCode, and a list may hold the same callback more
     * than once.
     */
    private val callbacks = HashMap<Any, ArrayList<RequestCallback>>()

    /**
     * 注册回调
     *
     * @param host 宿主
     * @param httpCallback  HTTP请求回调
     */
    fun register(host: Any, httpCallback: RequestCallback) {
        synchronized(callbacks) {
            if (callbacks.containsKey(host)) {
                callbacks[host]?.add(httpCallback)
            } else {
                val httpCallbacks = ArrayList<RequestCallback>()
                httpCallbacks.add(httpCallback)
                callbacks[host] = httpCallbacks
            }
        }
    }

    /**
     * 取消注册回调
     *
     * @param host 宿主
     * @param targetCallback 要取消的回调
     */
    fun unregister(host: Any, targetCallback: RequestCallback) {
        synchronized(callbacks) {
            if (callbacks.containsKey(host)) {
                if ( (callbacks[host]?.size?:0) > 0) {
                  // Only the first equal callback is removed. The break right after remove is
                  // needed, because going on with the for-each over the changed ArrayList would
                  // throw ConcurrentModificationException.
                  for (callback in callbacks[host]!!) {
                      if (callback == targetCallback){
                          callback.clearListeners()
                          callbacks[host]?.remove(callback)
                          break
                      }
                  }
                }
                if (callbacks[host]?.size == 0){
                    callbacks.remove(host)
                }
            }
        }
    }


    /**
     * 回调注册表持有器
     *
     */
    class CallbackRegistryHolder
}
