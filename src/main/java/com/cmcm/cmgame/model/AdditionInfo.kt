package com.cmcm.cmgame.model

/** Answer of the tourist login: the session and the user's extra data. */
class AdditionInfo {
    val userInfo: ArticleBase = ArticleBase()
    val userExtra: UserExtra? = null
}
