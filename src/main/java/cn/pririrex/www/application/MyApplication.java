package cn.pririrex.www.application;

import android.app.Application;
import android.content.Context;

import cn.pririrex.www.greendao.DaoMaster;
import cn.pririrex.www.greendao.DaoSession;
import cn.pririrex.www.utils.CommonUtils;
import vip.qufenqian.sdk.QFQ;

/**
 * The application. It keeps the process-wide application context and the app's identity strings
 * that the code sends to the servers, and opens the greenDAO database on first use.
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "vipc-db";

    private static MyApplication instance;

    /** The application context, set before any activity is created. */
    public static Context appContext;

    /** The app's key on the setting server: the {appName}/{app} path value and the "app" cookie. */
    public static String channelKey = "vipc";

    /** The product token the web pages read in the user agent ("<token>/<version>/<channel>"). */
    public static String umengChannel = "VipcApp_Android";

    /** The same product token, as the login web page's user agent writes it. */
    public static String appName = "VipcApp_Android";

    /** The "tid" sent with web requests; not known from the sources, so empty. */
    public static String appId = "";

    /** The key that signs this app's requests to the QFQ reward SDK's server (app id channelKey). */
    private static final String QFQ_MD5_KEY = "standin-qfq-key";

    private DaoSession daoSession;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The QFQ reward SDK (the reward tab): its server knows this app by channelKey.
        QFQ.init(this, new QFQ.Config(channelKey, appName, CommonUtils.getChannel(this), QFQ_MD5_KEY, false));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** The database session; the database is opened (and created or upgraded) on the first call. */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
