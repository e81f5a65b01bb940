/*
 * Base class whose JSON object subclasses fill before serialization.
 */
package com.cmcm.cmgame.network

import com.google.gson.JsonObject

/**
 * 公共字段实体的父类
 */
open class RequestParams{
    val params = JsonObject()
    open fun toJsonString(): String {
        return params.toString()
    }
}
