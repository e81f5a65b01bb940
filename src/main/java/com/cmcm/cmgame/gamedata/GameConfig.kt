package com.cmcm.cmgame.gamedata

import com.google.gson.annotations.SerializedName

/**
 * The games' ad configuration: per game id (or "common"), per kind of ad ("interactionADConfig"),
 * per advert key (or "default") the interstitial settings.
 */
class GameConfig {
    private val adConfigs: Map<String, Map<String, Map<String, InteractionAdConfig>>>? = null

    fun getAdConfigs(): Map<String, Map<String, Map<String, InteractionAdConfig>>>? = adConfigs

    /** Interstitial settings; the JSON keys are the item keys the limiter asks for. */
    class InteractionAdConfig {
        @SerializedName("interaction_ad_probability")
        private val interactionAdProbability: Int = 0
        @SerializedName("firstinteractiondelay")
        private val firstInteractionDelay: Int = 0
        @SerializedName("dailydelay")
        private val dailyDelay: Int = 0
        @SerializedName("loading_ad_countdown_time")
        private val loadingAdCountdownTime: Int = 0

        fun getInteractionAdProbability(): Int = interactionAdProbability
        fun getFirstInteractionDelay(): Int = firstInteractionDelay
        fun getDailyDelay(): Int = dailyDelay
        fun getLoadingAdCountdownTime(): Int = loadingAdCountdownTime
    }
}
