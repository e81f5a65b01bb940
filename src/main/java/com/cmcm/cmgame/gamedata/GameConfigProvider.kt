package com.cmcm.cmgame.gamedata

import com.cmcm.cmgame.gamestate.PreferencesUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object GameConfigProvider {
    /** The games' configuration as last downloaded (kept as JSON in the SDK preferences), or null. */
    @JvmStatic
    fun fetchGameConfig(): GameConfig? {
        val json = PreferencesUtils.getString("key_game_config", "")
        if (json.isEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(json, GameConfig::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
