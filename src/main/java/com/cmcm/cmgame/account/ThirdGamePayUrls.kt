/*
 * Supplies a fixed token endpoint address, built on every read.
 */
package com.cmcm.cmgame.account

object ThirdGamePayUrls {

    val tokenUrl: String
        get() {
            return "https://gamepay.example/v1/thirdgame/getToken"
        }
}
