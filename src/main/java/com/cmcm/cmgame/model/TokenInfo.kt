package com.cmcm.cmgame.model

/** Answer of the token refresh: the new token, or none. */
class TokenInfo {
    val token: String? = null
}
