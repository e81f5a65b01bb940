/*
 * Resolves the base URL of each backend service once, when the class is first used, from the web
 * config held by WebConfigManager, and feeds the upload host into the Qiniu SDK configuration.
 * Each URL field passes its configured value through checkNonNull and falls back to a built-in
 * default when there is no config or the value is missing or cannot be parsed. Because the fields
 * are static and computed at class initialization, the web config has to be loaded before anything
 * touches ProjectUrls, and later config changes are not seen unless a field is reassigned.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.manager.WebConfigManager;
import okhttp3.HttpUrl;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

public class ProjectUrls {
    /**
     * Declared before the URL fields because static initializers run in textual order; if it were
     * moved below them, the fields would see null and all take their defaults.
     */
    private static WebConfig config = WebConfigManager.getInstance().getWebConfig();

    /**
     * getProjects() is called twice for each field, once to check and once to read; a configured
     * value without an http or https scheme makes HttpUrl.parse return null, so checkNonNull is
     * true and the default wins.
     */
    public static String WEB = config != null && !checkNonNull(config.getProjects().getWeb()) ? config.getProjects().getWeb():"https://sportsapp.example";
    public static String WEB_IMAGE = config != null && !checkNonNull(config.getProjects().getWebImage()) ? config.getProjects().getWebImage():"https://image.sportsapp.example";
    public static String DC = config != null && !checkNonNull(config.getProjects().getDc()) ? config.getProjects().getDc():"https://data-center.sportsapp.example";
    public static String DF = config != null && !checkNonNull(config.getProjects().getDf()) ? config.getProjects().getDf():"https://df.sportsapp.example";
    public static String COMMUNITY = config != null && !checkNonNull(config.getProjects().getCommunity()) ? config.getProjects().getCommunity():"https://o2.sportsapp.example";
    public static String COMMUNITY_IMAGE = config != null && !checkNonNull(config.getProjects().getCommunityImage()) ? config.getProjects().getCommunityImage():"https://image2.sportsapp.example";
    public static String COMMENT = config != null && !checkNonNull(config.getProjects().getComment()) ? config.getProjects().getComment():"https://cmt.sportsapp.example";
    public static String GAMEBLE = config != null && !checkNonNull(config.getProjects().getGamble()) ? config.getProjects().getGamble():"https://gamble.sportsapp.example";
    public static String SETTING = config != null && !checkNonNull(config.getProjects().getSetting()) ? config.getProjects().getSetting():"https://i-app-stat.sportsapp.example";
    public static String AUTH = config != null && !checkNonNull(config.getProjects().getPassport()) ? config.getProjects().getPassport():"https://passport.sportsapp.example";
    public static String LIVE = config != null && !checkNonNull(config.getProjects().getLive()) ? config.getProjects().getLive():"https://live.sportsapp.example";
    public static String GROUNDER = config != null && !checkNonNull(config.getProjects().getGrounder()) ? config.getProjects().getGrounder():"https://jc.sportsapp.example";
    public static String PUSH = config != null && !checkNonNull(config.getProjects().getPush()) ? config.getProjects().getPush():"http://push.sportsapp-dev.example/web";
    public static String PAY = config != null && !checkNonNull(config.getProjects().getPay()) ? config.getProjects().getPay():"https://pay2.sportsapp.example";
    public static String ARS = config != null && !checkNonNull(config.getProjects().getArs()) ? config.getProjects().getArs():"https://ars.sportsapp.example";
    public static String CMS = config != null && !checkNonNull(config.getProjects().getCms()) ? config.getProjects().getCms():"https://cms.sportsapp.example";
    /**
     * DAREN, the web-config host (TEST), the quiz socket (QA) and the QFQ SDK's API (QFQ) were fixed
     * hosts; they are read like the others, with the fixed host as the default.
     */
    public static String DAREN = config != null && !checkNonNull(config.getProjects().getDaren()) ? config.getProjects().getDaren():"https://dr.sportsapp.example";
    public static String TEST = config != null && !checkNonNull(config.getProjects().getTest()) ? config.getProjects().getTest():"https://test.api.example";
    public static String QA = config != null && !checkNonNull(config.getProjects().getQa()) ? config.getProjects().getQa():"http://192.168.198.96:8000";
    public static String QFQ = config != null && !checkNonNull(config.getProjects().getQfq()) ? config.getProjects().getQfq():"https://api.sdk-host.example";
    public static String LIVE_API = config != null && !checkNonNull(config.getProjects().getLiveApi()) ? config.getProjects().getLiveApi():"https://i-live.sportsapp.example";
    public static String SPORT = config != null && !checkNonNull(config.getProjects().getSport()) ? config.getProjects().getSport():"https://sport.sportsapp.example";
    /**
     * The Qiniu upload host of the photo and avatar uploads; null where the config names none, and
     * the Qiniu SDK then uses its own zone.
     */
    public static String UPLOAD = config != null && !checkNonNull(config.getProjects().getUpload()) ? config.getProjects().getUpload():null;

    /**
     * The Qiniu upload managers' configuration: uploads go to UPLOAD (the SDK adds the scheme),
     * else to the SDK's own zone.
     */
    public static Configuration uploadConfiguration() {
        // With UPLOAD null the builder is left untouched, so build() gives the SDK's defaults.
        Configuration.Builder configuration = new Configuration.Builder();
        if (UPLOAD != null) {
            // FixedZone gets a bare host, so a leading scheme is stripped; replaceFirst anchors at
            // the start, so a scheme-like text later in the value stays. An https value also turns
            // useHttps on, and an http value turns it off.
            configuration.zone(new FixedZone(new String[]{UPLOAD.replaceFirst("^https?://", "")}))
                    .useHttps(UPLOAD.startsWith("https"));
        }
        return configuration.build();
    }


    // true when the value is missing or not a parseable URL
    public static boolean checkNonNull(String result) {
        // Checking for null first keeps HttpUrl.parse from being called on null; each call site
        // negates the result, so the configured value is used only when it is present and parses.
        return result == null  || HttpUrl.parse(result) == null;
    }
}
