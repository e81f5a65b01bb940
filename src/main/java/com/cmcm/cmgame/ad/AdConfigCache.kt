package com.cmcm.cmgame.ad

import com.cmcm.cmgame.gamedata.GameConfig

/** Holds the games' configuration in memory once it was read. */
class AdConfigCache private constructor() {
    @Volatile
    private var config: GameConfig? = null

    fun getConfig(): GameConfig? = config

    fun setConfig(config: GameConfig?) {
        this.config = config
    }

    companion object {
        @JvmStatic
        val instance = AdConfigCache()
    }
}
