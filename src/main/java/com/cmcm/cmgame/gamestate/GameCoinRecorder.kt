/*
 * Stores and reads each game's added coin count in KeyValueStore; saving also overwrites one
 * shared key with that game's id.
 */
package com.cmcm.cmgame.gamestate

object GameCoinRecorder {

    /**
     * 保存游戏中增加的金币
     */
    @JvmStatic
    fun saveAddedCoin(gameId: String, coinNum: Int) {
        KeyValueStore.putString("h5_game_id", gameId)
        KeyValueStore.putInt("added_coin_in_game_$gameId", coinNum)
    }

    @JvmStatic
    fun getAddedCoin(gameId: String): Int {
        return KeyValueStore.getInt("added_coin_in_game_$gameId", 0)
    }
}
