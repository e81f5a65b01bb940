package com.cmcm.cmgame.model

/** The SDK user's session as the login answers it: token, user id, tourist flag (0 = tourist) and name. */
class ArticleBase {
    var token: String? = null
    val userId: Long = 0L
    val touristFlag: Int = 1
    val userName: String = ""
}
