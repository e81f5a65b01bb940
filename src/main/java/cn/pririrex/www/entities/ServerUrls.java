/*
 * Holds addresses as public static strings, each computed once at class initialization by
 * appending fixed paths and query strings to ProjectUrls values or to literals. The fields are not
 * final, so code can reassign them. Values built from another field keep the text they got at
 * initialization and do not follow later changes, such as the mall and game addresses built from
 * MAIN_JC_SERVER.
 */
package cn.pririrex.www.entities;

public class ServerUrls {
    /**
     * 主站接口
     */
    public static String MAIN_SERVER = ProjectUrls.DC + "/api/";

    /**
     * Ends with a slash so a caller appends the next path segment directly.
     */
    public static String WEBSITE_CONTENT_PAGE = ProjectUrls.WEB + "/i/article/";

    /**
     * 主站图片服务器
     */
    public static String IMAGE_SERVER = ProjectUrls.WEB_IMAGE;

    /**
     * 社区服务器
     */
    public static String COMMUNITY_MAIN = ProjectUrls.COMMUNITY + "/api/";

    public static String BET_ODDS_MAIN = ProjectUrls.DF + "/api/";


    /**
     * A fixed literal, like the next few entries, so it does not follow ProjectUrls; the trailing
     * slash expects a path segment to be appended.
     */
    public static String LIVE_ROOM_NESTED_URL = "https://lottery.example/app/live/";

    /**
     * Base for MAIN_JCMALL, VIPCBETGAME and JCMALL_README below, which copy its value at
     * initialization.
     */
    public static String MAIN_JC_SERVER = "https://jc.lottery.example";
    /**
     * 达人门户使用的api路径
     */
    public static String MAIN_DAREN = "https://daren.lottery.example/";

    /**
     * 达人列表页网页
     */
    public static String DAREN_EXPERT = MAIN_DAREN + "ent.html";


    /**
     * A relative path with no host; it has to be joined to a base address before use.
     */
    public static String INDEX = "settings/index/android/";

    public static String MAIN_JCMALL = MAIN_JC_SERVER + "/mall";

    /**
     * The query string goes straight onto the bare host, so the result has no path before the
     * question mark.
     */
    public static String VIPCBETGAME = MAIN_JC_SERVER + "?channel=vipc&fr=p0116";
    public static String JCMALL_README = MAIN_JC_SERVER + "/read_mall";


    /**
     * A fixed literal, not derived from any ProjectUrls value.
     */
    public static String MAIN_YOUZHAN = "https://h5.youzan.com/v2/feature/sEKAPa2JCG";

    /**
     * 竞彩足球 分析
     */
    public static String JCZQ_ANALYSE = ProjectUrls.WEB + "/jczq/singles?fr=android";

    /**
     * 竞彩分析-篮彩 分析
     */
    public static String JCLQ_ANALYSE = ProjectUrls.WEB + "/jclq/singles?fr=android";

    /**
     * 走势分析
     */
    public static String SSQ_ANALYSE = ProjectUrls.WEB + "/trends?fr=android";

    /**
     * 双色球分析界面
     */
    public static String SSQ1_ANALYSE = ProjectUrls.WEB + "/ssq/trend?fr=android";

    /**
     * 超级大乐透分析界面
     */
    public static String DLT_ANALYSE = ProjectUrls.WEB + "/dlt/trend?fr=android";

    /**
     * 3D 分析界面
     */
    public static String FC3D_ANALYSE = ProjectUrls.WEB + "/fc3d/trend?fr=android";

    /**
     * 排列三 分析界面
     */
    public static String PL3_ANALYSE = ProjectUrls.WEB + "/pl3/trend?fr=android";

    /**
     * 排列5 分析界面
     */
    public static String PL5_ANALYSE = ProjectUrls.WEB + "/pl5/trend?fr=android";

    /**
     * 七星彩 分析界面
     */
    public static String QXC_ANALYSE = ProjectUrls.WEB + "/qxc/trend?fr=android";

    /**
     * 七乐彩 分析界面
     */
    public static String QLC_ANALYSE = ProjectUrls.WEB + "/qlc/trend?fr=android";

    /**
     * 竞彩工具
     */
    public static String JC_TOOLS = ProjectUrls.WEB + "/sporttery/tools";
    /**
     * 专家快讯
     */
    public static String EXPERT_NEWS = ProjectUrls.WEB + "/columns/expert?fr=android";

    /**
     * 竞彩内专家快讯
     */
    public static String EXPERT_NEWS_SPORTTERY = ProjectUrls.WEB + "/columns/expert?in=sporttery";

    /**
     * 我的方案
     */
    public static String MY_PLANS = ProjectUrls.WEB + "/user/orders";


    /**
     * 落地页跳转中间页
     */
    public static String REDIRECT = ProjectUrls.WEB + "/redirect?url=";

    /**
     * 竞彩足球购买方案
     */
    public static String JC_BUY = ProjectUrls.WEB + "/jczq/buys?fr=android";


    public static String LOTTERY_COLUMS = ProjectUrls.WEB + "/columns/digit?fr=android";

    /**
     * 双色球杀号
     */
    public static String LOTTERY_POCK_NUM = ProjectUrls.WEB + "/ssq/excluder?fr=android";


    /**
     * Ends with '#', so text a caller appends becomes the fragment rather than part of the path.
     */
    public static String CALLBACK_URL = ProjectUrls.WEB + "/user#";
    /**
     * Built from ProjectUrls.DAREN, not from the MAIN_DAREN literal, so it follows ProjectUrls
     * while MAIN_DAREN stays fixed.
     */
    public static String DAREN_CALLBACK_URL_4_RECHARGE = ProjectUrls.DAREN + "/user#/rechargeAndPay";


    /**
     * 足彩联赛详情页
     */
    public static String DATABASE_FOOTBALL_LEAGUE_DETAIL = ProjectUrls.WEB+"/league/";


}
