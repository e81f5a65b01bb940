/*
 * Resolves an ad id string from the ad configuration held by QFQ.getConfig(). getAdId first looks
 * for a position entry whose code matches adIndex. A csj value of -1 in that entry switches the
 * placement off. Otherwise, or when no entry matches, getAdId falls back to the csj block's
 * default for adType. converAdType turns the ad component's numeric type into the type strings
 * that this fallback expects, and getCsjId reads the csj block's own id.
 */
package vip.qufenqian.sdk.page.utils;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.page.model.response.QFQAdConfig;

/**
 * 广告工具类
 */
public class QFQAdUtil {

    /**
     * 获取广告id 根据广告index 没有取默认广告，默认广告从后台取
     *
     * @param adIndex
     * @param adType
     * @return
     */
    public static String getAdId(String adIndex, String adType) {
        // adId stays null when there is no ad info, no csj block, or neither a matching position
        // nor a known adType, so callers get null in all of these cases.
        String adId = null;
        if (QFQ.getConfig().getAdInfo() != null) {
            if (QFQ.getConfig().getAdInfo().getCsj() != null) {
                // The position search is skipped when the list is empty or adIndex is null, which
                // leads straight to the default lookup.
                if (QFQ.getConfig().getAdInfo().getPosition() != null && QFQ.getConfig().getAdInfo().getPosition().size() > 0 && adIndex != null) {
                    for (QFQAdConfig.PositionBean position : QFQ.getConfig().getAdInfo().getPosition()) {
                        // Only the first position whose code equals adIndex counts, and the break
                        // keeps later entries with the same code from overriding it.
                        if (position.getCode().equals(adIndex)) {
                            // A -1 entry returns null at once, so the adType default is never
                            // consulted; for example, a matched code with csj -1 yields null even
                            // when a reward default exists.
                            if (position.getCsj() == -1) {
                                // 广告位被关闭，不使用默认广告
                                return null;
                            } else {
                                // Concatenation turns the numeric id into text, so 123 becomes
                                // "123".
                                adId = "" + position.getCsj();
                            }
                            break;
                        }
                    }
                }
                //adId为空，有可能是没有返回广告配置，获取默认广告
                if (adId == null && adType != null) {
                    //获取默认广告
                    if (adType.equals("feed")) {
                        // The type strings here are the ones converAdType produces, and any other
                        // adType leaves adId null.
                        adId = "" + QFQ.getConfig().getAdInfo().getCsj().getFeed();
                    } else if (adType.equals("banner")) {
                        adId = "" + QFQ.getConfig().getAdInfo().getCsj().getBanner();
                    } else if (adType.equals("reward")) {
                        adId = "" + QFQ.getConfig().getAdInfo().getCsj().getReward();
                    } else if (adType.equals("splash")) {
                        adId = "" + QFQ.getConfig().getAdInfo().getCsj().getSplash();
                    } else if (adType.equals("fullscreen")) {
                        adId = "" + QFQ.getConfig().getAdInfo().getCsj().getFullscreen();
                    } else if (adType.equals("interaction")) {
                        adId = "" + QFQ.getConfig().getAdInfo().getCsj().getInteraction();
                    }
                }
            }
        }
        return adId;
    }

    /**
     * 获取csj渠道
     */
    public static String getCsjId() {
        if (QFQ.getConfig().getAdInfo() != null && QFQ.getConfig().getAdInfo().getCsj() != null) {
            // Returns null unless both the ad info and its csj block are present.
            return "" + QFQ.getConfig().getAdInfo().getCsj().getId();
        }
        return null;
    }

    /**
     * 获取广告的类型 信息流 插屏 开屏 激励视频 广告组件返回的是数字类型
     *
     * @return
     */
    public static String converAdType(int type) {
        // Types 0 to 5 map to a name, and any other number, for example 6, gives null, for which
        // getAdId finds no default.
        String adType = null;
        if (type == 0) {
            adType = "feed";
        } else if (type == 1) {
            adType = "splash";
        } else if (type == 2) {
            adType = "banner";
        } else if (type == 3) {
            adType = "interaction";
        } else if (type == 4) {
            adType = "reward";
        } else if (type == 5) {
            adType = "fullscreen";
        }
        return adType;
    }

    /**
     * 获取渠道id
     *
     * @param adIndex
     * @param adType
     * @return
     */
    public static int getAdChannel(String adIndex, String adType) {
        // Returns 1 whatever adIndex and adType are.
        return 1;
    }


}
