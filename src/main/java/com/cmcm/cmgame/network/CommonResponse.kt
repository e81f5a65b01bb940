/*
 * Holds the common status block of a server reply as Gson parses it, with value equality over all
 * five fields and a hash that matches it.
 */
package com.cmcm.cmgame.network

import com.google.gson.annotations.SerializedName

class CommonResponse(
        @SerializedName("ret")
        val ret: Int = -100,

        @SerializedName("msg")
        val msg: String = "",

        @SerializedName("request_id")
        private val requestId: String = "",
        @SerializedName("retry_ms")
        private val retryMs: String = "",

        @SerializedName("echo_token")
        private val echoToken: String = ""
) {


    override fun toString(): String {
        return "CommonRes(ret=$ret, msg=$msg, requestId=$requestId, retryMs=$retryMs, echoToken=$echoToken)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonResponse) return false
        return this.ret == other.ret
                && this.msg == other.msg
                && this.requestId == other.requestId
                && this.retryMs == other.retryMs
                && this.echoToken == other.echoToken
    }

    override fun hashCode(): Int {
        // Gson may leave fields null, so each one is checked
        var result = ret
        // Example: ret 1 with four empty strings, each hashing to 0, goes 1, 31, 961, 29791, then
        // 923521.
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (retryMs?.hashCode() ?: 0)
        result = 31 * result + (echoToken?.hashCode() ?: 0)
        return result
    }
}
