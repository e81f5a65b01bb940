package vip.qufenqian.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.request.QFQReqMarketCheck;
import vip.qufenqian.sdk.page.model.response.QFQAdConfig;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;

/**
 * Entry point of the QFQ reward SDK. The host app calls {@link #init} once at start; the SDK then
 * asks its server for the ad configuration (the "init" market check), and once that answer is in,
 * {@link Config#isRequestCompeled()} is true and, if the answer names an ad network account,
 * {@link #getAdManager()} hands out ad loaders.
 */
public final class QFQ {
    private static final String SDK_VERSION = "1.0.0";

    private static Context context;
    private static Config config = new Config(null, null, null, null, false);
    private static QFQMemberManager memberManager;
    private static final QFQRewardManager rewardManager = new RewardManagerImpl();
    private static final QFQAppUpdateManager appUpdateManager = new AppUpdateManagerImpl();
    private static QFQAdManager adManager;
    private static CallbackManager callbackManager;

    private QFQ() {
    }

    /**
     * Starts the SDK for the host app. The configuration request goes out once the main loop
     * runs, that is after the host app has finished starting.
     */
    public static void init(Context appContext, Config appConfig) {
        context = appContext.getApplicationContext();
        config = appConfig;
        memberManager = new MemberManagerImpl(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestAdConfig();
            }
        });
    }

    /**
     * Asks the server for the ad configuration. An answer with a model sets the ad info and the
     * market-off switch and, when it names a CSJ account, starts the ad network. Either way the
     * request then counts as completed.
     */
    private static void requestAdConfig() {
        QFQVolleyApiManager.getInstance().getAdConfig(new QFQReqMarketCheck(), new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                QFQAdConfig adConfig = new QFQAdConfig();
                if (response != null && response.optJSONObject("model") != null) {
                    adConfig.jsonObjToJavaBean(response);
                }
                QFQAdConfig.AdConfigModel model = adConfig.getModel();
                if (model != null) {
                    config.adInfo = model;
                    config.marketOff = model.getOff() == 1;
                    if (model.getCsj() != null) {
                        adManager = new CsjAdManager(context, config);
                    }
                }
                config.requestCompeled = true;
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                // No configuration: the SDK runs without ads.
                config.requestCompeled = true;
            }
        });
    }

    public static Config getConfig() {
        return config;
    }

    /** The host app's application context, known from {@link #init} on. */
    public static Context getQFQContext() {
        return context;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static synchronized QFQMemberManager getMemberManager() {
        if (memberManager == null) {
            memberManager = new MemberManagerImpl(context);
        }
        return memberManager;
    }

    public static QFQRewardManager getRewardManager() {
        return rewardManager;
    }

    public static QFQAppUpdateManager getAppUpdateManager() {
        return appUpdateManager;
    }

    /** The ad network, or null while the configuration is not in or names no ad account. */
    public static QFQAdManager getAdManager() {
        return adManager;
    }

    /** The host app's handler of what the SDK cannot do itself, or null when it set none. */
    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public static void setCallbackManager(CallbackManager manager) {
        callbackManager = manager;
    }

    /** Calls from the SDK's pages that the host app answers. */
    public interface CallbackManager {
        /** Opens a WeChat mini program (its original id and page path). */
        void wxLaunchAppletCallback(String originId, String path);
    }

    /**
     * The host app's account on the QFQ server (app id, channel and signing key) plus what the
     * server's configuration answer set.
     */
    public static class Config {
        private final String appId;
        private final String appName;
        private final String channelId;
        private final String md5Key;
        private final boolean debug;
        private QFQAdConfig.AdConfigModel adInfo;
        private boolean marketOff;
        private boolean requestCompeled;

        /**
         * @param md5Key the key appended to the sorted parameter values before they are hashed
         *               into each request's _sign
         */
        public Config(String appId, String appName, String channelId, String md5Key, boolean debug) {
            this.appId = appId;
            this.appName = appName;
            this.channelId = channelId;
            this.md5Key = md5Key;
            this.debug = debug;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getMd5Key() {
            return md5Key;
        }

        public boolean getDebug() {
            return debug;
        }

        /** The ad configuration from the server, or null before it came or when it had none. */
        public QFQAdConfig.AdConfigModel getAdInfo() {
            return adInfo;
        }

        /** True when the server switched ads off for this app (e.g. while it is in review). */
        public boolean getMarketOff() {
            return marketOff;
        }

        /** True once the configuration request has been answered, successfully or not. */
        public boolean isRequestCompeled() {
            return requestCompeled;
        }
    }
}
