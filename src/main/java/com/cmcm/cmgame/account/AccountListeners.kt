/*
 * Fans account changes and sign-outs out to every registered listener, in the order they were
 * added.
 */
package com.cmcm.cmgame.account

import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners when the SDK account changed or was signed out. */
object AccountListeners {
    interface Listener {
        fun onAccountUpdated()
        fun onLogout()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun add(listener: Listener) {
        // A listener added twice is still called only once per event.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    fun onAccountUpdated() {
        // The loop iterates a snapshot, so a listener may add or remove listeners during its
        // callback.
        for (listener in listeners) {
            listener.onAccountUpdated()
        }
    }

    fun onLogout() {
        for (listener in listeners) {
            listener.onLogout()
        }
    }
}
