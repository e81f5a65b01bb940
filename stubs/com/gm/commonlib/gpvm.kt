// Stand-in for the game SDK's native library "native-gamesdk" (com.gm.commonlib.gpvm): the JNI
// bridge only. The library itself is not available, so the call fails as on a device without it.
package com.gm.commonlib

object gpvm {
    /** The request signature the native library computes over the content and its length. */
    @JvmStatic
    external fun stringFromJNI(content: String, length: Int): String
}
