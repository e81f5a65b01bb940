/*
 * Wraps the resp_common block of a reply and leaves equality and hashing to CommonResponse; a
 * missing block is null and hashes to 0.
 */
package com.cmcm.cmgame.network

import com.google.gson.annotations.SerializedName

class ResponseData  {
    @SerializedName("resp_common")
    val respCommon: CommonResponse? = null
    override fun toString(): String {
        return "ResponseCommonData(respCommon=$respCommon)"
    }

    override fun equals(other: Any?):Boolean {
        return if (this === other) true else {
            other is ResponseData && respCommon == other.respCommon
        }
    }

    override fun hashCode():Int {
        return respCommon?.hashCode() ?: 0
    }
}
