package com.cmcm.cmgame.network

/** The HTTP methods the SDK's requests use. */
enum class HttpMethod {
    GET,
    POST
}
