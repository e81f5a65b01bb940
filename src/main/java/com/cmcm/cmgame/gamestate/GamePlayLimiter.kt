/*
 * Decides when an interstitial ad should show in a game and looks up that ad's settings.
 * shouldShowInteractionAd keeps its state in KeyValueStore: a per-game play count and first-show
 * flag, plus a last-play timestamp and a daily count shared by all games. getGameConfig fills
 * AdConfigCache on first use. getInteractionConfigValue walks that config from the current game to
 * the common section, then falls back to the caller's default.
 */
package com.cmcm.cmgame.gamestate

import com.cmcm.cmgame.ad.AdConfigCache
import com.cmcm.cmgame.gamedata.GameConfig
import com.cmcm.cmgame.gamedata.GameConfigProvider
import java.util.Calendar
import java.util.Date

object GamePlayLimiter {
    /**
     * Per-game keys: the game id is appended, so each game counts its own early plays and its
     * first ad separately.
     */
    private val playNumKeyPrefix = "key_first_play_num_"
    private val firstPlayKeyPrefix = "key_first_play_first_"

    /**
     * Unlike the prefixes above, these two keys get no game id appended, so the last-play time and
     * the daily count are shared across all games.
     */
    private val lastPlayGameKey = "key_last_play_game_"
    private val todayPlayGameNumKey = "key_today_play_game_num_"

    /**
     * 返回是否要在游戏中弹出插屏广告 包含首次次数 日播放次数上限
     * @param firstPlayAdShowNum 首次播放广告前播放次数
     */
    @JvmStatic
    fun shouldShowInteractionAd(gameId: String, firstPlayAdShowNum: Int, dailyPlayMaxNum: Int): Boolean {
        val num = getPlayNum(gameId)

        // Must be read before the timestamp below is overwritten; otherwise the stored time would
        // always be now and a new day would never be seen.
        val lastPlayToday = isLastPlayToday()
        // 更新最近一次播放的时间
        KeyValueStore.putLong(lastPlayGameKey, System.currentTimeMillis())

        //  还没玩够指定次数 不显示
        if (num < firstPlayAdShowNum) {
            // The count only grows while below the threshold, so it stops once it reaches
            // firstPlayAdShowNum; with 3, the first three calls return false and the fourth moves
            // on.
            KeyValueStore.putInt(playNumKeyPrefix + gameId, num + 1)
            return false
        }

        // 首次达到指定次数时 需要存首次显示的状态
        if (KeyValueStore.getBoolean(firstPlayKeyPrefix + gameId, false) == false) {
            // 只有在首次播放时 才会进这个逻辑
            KeyValueStore.putBoolean(firstPlayKeyPrefix + gameId, true)
            // The flag is never cleared here, so this branch returns true at most once per game,
            // and it leaves the daily count untouched.
            return true
        }

        // On a new day the daily count restarts at zero, and this call returns false without being
        // counted.
        if (!lastPlayToday) {
            // 如果开启了新的一天

            // 要先重置当日播放的游戏数
            KeyValueStore.putInt(todayPlayGameNumKey, 0)
        } else {
            // 如果没有切天
            val todayNum = getTodayPlayNum()

            // The old count is compared after the increment is stored; with dailyPlayMaxNum 2,
            // same-day calls see 0, 1 and 2, and only the third returns true and resets to zero.
            KeyValueStore.putInt(todayPlayGameNumKey, todayNum + 1)
            // 完成了一次游戏播放，需要判断是否满足播放上限
            if (todayNum >= dailyPlayMaxNum) {
                // 已经达到上限，重置计数并显示
                KeyValueStore.putInt(todayPlayGameNumKey, 0)
                return true
            }
        }

        // Reached on a day change or while still under the daily limit.
        return false
    }

    private fun getTodayPlayNum(): Int {
        return KeyValueStore.getInt(todayPlayGameNumKey, 0)
    }

    private fun isLastPlayToday(): Boolean {
        val timestamp = KeyValueStore.getLong(lastPlayGameKey, 0L)
        // Zero means no play has been recorded yet, which counts as a new day.
        if (timestamp == 0L) {
            return false
        }

        // 记录的日期
        val lastPlayTime = Date(timestamp)

        // 当前时间
        val calendar = Calendar.getInstance()
        calendar.time = Date()

        // Both calendars use the default time zone, so the day boundary is local midnight.
        val lastCalendar = Calendar.getInstance()
        lastCalendar.time = lastPlayTime

        // 判断年、月、日是否相同
        return (calendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == lastCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == lastCalendar.get(Calendar.DAY_OF_MONTH))
    }

    private fun getPlayNum(gameId: String): Int {
        return KeyValueStore.getInt(playNumKeyPrefix + gameId, 0)
    }

    @JvmStatic
    fun notifyInteractionAd(gameId: String?, dailyShowLimitNum: Int, firstShowMinNum: Int) {
        // 如果上层不传，则传空字符串
        if (gameId == null) {
            // The safe call means nothing happens when getInteractionListener returns null.
            AppInfo.getInteractionListener()?.showInteractionAd("", dailyShowLimitNum, firstShowMinNum)
        } else {
            AppInfo.getInteractionListener()?.showInteractionAd(gameId, dailyShowLimitNum, firstShowMinNum)
        }
    }

    @JvmStatic
    fun getGameConfig(): GameConfig? {
        var config = AdConfigCache.instance.getConfig()
        if (config == null) {
            // 不空的话就不再下发
            AdConfigCache.instance.setConfig(GameConfigProvider.fetchGameConfig())
            // Re-reads the cache instead of returning the fetched value, so the result is whatever
            // the cache holds after setConfig and may still be null.
            config = AdConfigCache.instance.getConfig()
        }
        return config
    }

    @JvmStatic
    fun getInteractionConfigValue(advertKey: String?, itemKey: String, defValue: Int): Int {
        val config = getGameConfig()
        val adConfigs = config?.getAdConfigs()
        // Lookup order: the current game's entry for advertKey, that game's "default", the same
        // two under "common", and finally defValue.
        if (adConfigs != null) {
            val gameId = AppInfo.getCurrentGameId()
            val configObj = adConfigs[gameId]
            if (configObj != null) {
                val interactionADConfig = configObj["interactionADConfig"]
                if (interactionADConfig != null) {
                    val singleInteractionADConfig = interactionADConfig[advertKey]
                    // If the entry exists but itemKey is none of the four names, the when matches
                    // nothing and the search goes on to the default entry instead of returning.
                    if (singleInteractionADConfig != null) {
                        // 游戏id正确，拿到插屏广告配置，直接返回配置
                        when (itemKey) {
                            "interaction_ad_probability" -> {
                                return singleInteractionADConfig.getInteractionAdProbability()
                            }
                            "firstinteractiondelay" -> {
                                return singleInteractionADConfig.getFirstInteractionDelay()
                            }
                            "dailydelay" -> {
                                return singleInteractionADConfig.getDailyDelay()
                            }
                            "loading_ad_countdown_time" -> {
                                return singleInteractionADConfig.getLoadingAdCountdownTime()
                            }
                        }
                    }
                    // 如果没拿到具体advertKey，就用default兜底
                    val defaultInteractionADConfig = interactionADConfig["default"]
                    // Example: itemKey "dailydelay" with no entry for advertKey but a "default"
                    // entry returns that default's getDailyDelay().
                    if (defaultInteractionADConfig != null) {
                        when (itemKey) {
                            "interaction_ad_probability" -> {
                                return defaultInteractionADConfig.getInteractionAdProbability()
                            }
                            "firstinteractiondelay" -> {
                                return defaultInteractionADConfig.getFirstInteractionDelay()
                            }
                            "dailydelay" -> {
                                return defaultInteractionADConfig.getDailyDelay()
                            }
                            "loading_ad_countdown_time" -> {
                                return defaultInteractionADConfig.getLoadingAdCountdownTime()
                            }
                        }
                    }
                }
            }

            // 到这里，说明没拿到值，要去看下common
            val commonConfig = adConfigs["common"]?.get("interactionADConfig")
            // Also reached when the current game has config but none of its entries matched
            // itemKey.
            if (commonConfig != null) {
                val singleInteractionADConfig = commonConfig[advertKey]
                if (singleInteractionADConfig != null) {
                    // 拿到插屏广告配置，直接返回配置
                    when (itemKey) {
                        "interaction_ad_probability" -> {
                            return singleInteractionADConfig.getInteractionAdProbability()
                        }
                        "firstinteractiondelay" -> {
                            return singleInteractionADConfig.getFirstInteractionDelay()
                        }
                        "dailydelay" -> {
                            return singleInteractionADConfig.getDailyDelay()
                        }
                        "loading_ad_countdown_time" -> {
                            return singleInteractionADConfig.getLoadingAdCountdownTime()
                        }
                    }
                }
                // 如果没拿到具体advertKey，就用default兜底
                val defaultInteractionADConfig = commonConfig["default"]
                if (defaultInteractionADConfig != null) {
                    when (itemKey) {
                        "interaction_ad_probability" -> {
                            return defaultInteractionADConfig.getInteractionAdProbability()
                        }
                        "firstinteractiondelay" -> {
                            return defaultInteractionADConfig.getFirstInteractionDelay()
                        }
                        "dailydelay" -> {
                            return defaultInteractionADConfig.getDailyDelay()
                        }
                        "loading_ad_countdown_time" -> {
                            return defaultInteractionADConfig.getLoadingAdCountdownTime()
                        }
                    }
                }
            }
        }
        // Returned when there is no ad config at all, or when neither the game nor the common
        // section yields a value for itemKey.
        return defValue
    }
}
