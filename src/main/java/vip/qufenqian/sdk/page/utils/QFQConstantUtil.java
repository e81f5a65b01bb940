/*
 * Shared constants: two page-error texts compared by controlWebviewStatus, integer entry-source
 * ids, ad placement code strings whose suffix is an ad type name, a preference key, and string
 * keys named for notifications and for requests between a host app and the SDK.
 */
package vip.qufenqian.sdk.page.utils;

/**
 * 常量
 */

public class QFQConstantUtil {
    /**
     * 网页错误
     **/
    public static final String NET_PAGE_CAN_NOT_FIND = "找不到网页";

    /**
     * controlWebviewStatus compares netError to this text and the previous one with equals, so
     * only an exact match counts; other messages must contain "404", "500" or "Error".
     */
    public static final String NET_PAGE_CAN_NOT_OPEN = "网页无法打开";


    /**
     * 轮盘的进入来源
     */
    public static final int LUCKPAN_ENTER_ID = 0;

    /**
     * 猜数字的进入来源
     */
    public static final int GUESS_ENTER_ID = 1;


    /**
     * 签到的进入来源
     */
    public static final int PUNCH_ENTER_ID = 2;


    /**
     * 小说阅读进来的来源
     */
    public static final int BOOKREAD_ENTER_ID = 4;

    /**
     * 一般钩子的入口
     */
    public static final int NORMAL_ENTER_ID = 3;

    /**
     * 自定义进入的标识
     */
    public static final int CUSTOM_ENTER_ID = 5;



    /**
     * Placement codes end with one of the type names converAdType produces (feed, splash, banner,
     * interaction, reward, fullscreen).
     */
    public static final String RANDOM_REWARD = "random_reward";//随机激励视频

    public static final String RANDOM_BANNER = "random_banner";//随机banner

    public static final String TASK_REWARD = "task_reward";//任务激励视频

    public static final String TASK_BANNER = "task_banner";//任务banner


    /**
     * 猜扑克增加次数的激励视频位置
     */
    public static final String GUESSPOKER_ADDITIONAL_REWARD = "guesspoker_additional_reward";


    /**
     * 猜扑克出入次数的banner广告位置
     */
    public static final String GUESSPOKER_NOWAY_BANNER = "guesspoker_noway_banner";


    /**
     * 猜扑克最后继续的原生广告
     */
    public static final String GUESSPOKER_CONTINUE_FEED = "guesspoker_continue_feed";

    /**
     * 猜扑克领取金币的激励视频
     */
    public static final String GUESSPOKER_GIFT_COIN_REWARD = "guesspoker_gift_coin_reward";

    /**
     * 猜扑克领取金币的原生
     */
    public static final String GUESSPOKER_GIFT_COIN_FEED = "guesspoker_gift_coin_feed";

    /**
     * 猜扑克领取金币的全屏视频
     */
    public static final String GUESSPOKER_GIFT_COIN_FULLSCREEN = "guesspoker_gift_coin_fullscreen";


    /**
     * 转盘随机增加轮数的激励视频
     */
    public static final String TURNABLE_ADDITIONAL_REWARD = "turnable_additional_reward";


    /**
     * 转盘领取轮数的原生
     */
    public static final String TURNABLE_ADDITIONAL_FEED = "turnable_additional_feed";


    /**
     * 阅读页面的激励视频广告
     */
    public static final String APP_READPAGE_REWARD = "app_readpage_reward";

    /**
     * 阅读页面的原生广告
     */
    public static final String APP_READPAGE_FEED = "app_readpage_feed";


    /**
     * 领取金币的开屏广告位置
     */
    public static final String HOME_GETREWARD_SPLASH = "home_getreward_splash";

    /**
     * 领取金币的原生广告位置
     */
    public static final String HOME_GETREWARD_FEED = "home_getreward_feed";


    /**
     * 广告引导配置id
     */
    public static final int AD_GUIDE_CODE = 1079;


    /**
     * 转盘广告位
     */
    public static final String TURNABLE_HOME_FEED = "turnable_home_feed";//最大概率原生


    /**
     * The turnable codes use several type suffixes, so each suffix must match the kind of ad
     * requested under that code.
     */
    public static final String TURNABLE_GIFT_INTERACTION = "turnable_gift_interaction";//最大概率插屏


    public static final String TURNABLE_GIFT_REWARD = "turnable_gift_reward";//最大激励视频奖励


    public static final String TURNABLE_GIFT_BANNER = "turnable_gift_banner";//最大banner


    /**
     * These three gift-coin codes carry the same reward, feed and fullscreen suffixes as the
     * GUESSPOKER_GIFT_COIN codes above.
     */
    public static final String TURNABLE_GIFT_COIN_REWARD = "turnable_gift_coin_reward";//领取金币激励视频

    public static final String TURNABLE_GIFT_COIN_FEED = "turnable_gift_coin_feed";//领取金币原生

    public static final String TURNABLE_GIFT_COIN_FULLSCREEN = "turnable_gift_coin_fullscreen";//领取金币全屏视频


    /**
     * 本地保存token
     */
    public static final String PREFERENCE_TOKEN_SAVE_KEY = "PREFERENCE_TOKEN_SAVE_KEY";


    /**
     * The welcome codes come in reward, feed and fullscreen forms, the same set as the gift-coin
     * groups.
     */
    public static final String WELCOME_REWARD = "welcome_reward";

    public static final String WELCOME_FEED = "welcome_feed";

    public static final String WELCOME_FULLSCREEN = "welcome_fullscreen";


    //弹框中点击广告回调

    public static final String POPWINDOW_TRIGGER_AD = "triggerad";


    /**
     * 通知去结束所有activity
     */
    public static final String NOTIFICATION_POPWINDOW_FINISH = "notification_popwindow_finish";


    /**
     * The value equals the constant's own name, as for the THIRD_APP_* keys other than the share
     * key, whose value "SHARE_FROM_QFQ_SDK" differs from its name; searches by value must allow
     * for that.
     */
    public static final String NOTIFICATION_QFQ_IN_BACKGROUND = "NOTIFICATION_QFQ_IN_BACKGROUND";

    /**
     * 第三方App通过这个通道分享
     */
    public static final String THIRD_APP_TO_QFQ_SDK_SHAREBOARD_BROASTRECEIVE = "SHARE_FROM_QFQ_SDK";


    /**
     * 第三方APP 让SDK去激励视频广告领取书币
     */
    public static final String THIRD_APP_TO_QFQ_SDK_READCOIN_BROASTRECEIVE = "THIRD_APP_TO_QFQ_SDK_READCOIN_BROASTRECEIVE";



    /**
     * 第三方APP 让SDK去激励视频广告领取奖励
     */
    public static final String THIRD_APP_TO_QFQ_SDK_READAD_REWARD_BROASTRECEIVE = "THIRD_APP_TO_QFQ_SDK_READAD_REWARD_BROASTRECEIVE";


    /**
     * 第三方APP 让SDK去进行微信分享
     */
    public static final String THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE = "THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE";


    /**
     * 第三方APP 通知SDK恢复
     */
    public static final String THIRD_APP_TO_QFQ_SDK_RESUME_BROASTRECEIVE = "THIRD_APP_TO_QFQ_SDK_RESUME_BROASTRECEIVE";

}
