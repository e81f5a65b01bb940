/*
 * Builds and caches Retrofit service proxies for the app's backend hosts. A caller takes the
 * shared instance from getInstance() and then calls a public get...Api() method. That method picks
 * a private get...Retrofit() getter, which builds its Retrofit once and keeps it in a field. Every
 * Retrofit is wired to the single OkHttpClient from getHttpClient(), so all hosts share one
 * connection pool, disk cache and interceptor chain. One interface can sit on several bases
 * (SportApi on seven), and one base can serve several interfaces, as the community base does for
 * SportApi and CircleApi.
 */
package app.api;

import android.support.annotation.NonNull;

import app.http.CacheControlInterceptor;
import app.http.HeaderInterceptor;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ProjectUrls;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class ApiClient {

    private static volatile ApiClient instance;

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists. The second check inside the lock stops two racing threads from each creating one,
     * and the volatile field makes the finished object visible to other threads.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    /**
     * Public, so code may also create separate instances; each then builds its own OkHttpClient
     * and Retrofits rather than sharing the singleton's.
     */
    public ApiClient() {

    }

    /**
     * Built on first use by getHttpClient() and shared by every Retrofit this instance creates.
     */
    private OkHttpClient httpClient;
    /**
     * Retrofit requires a base URL that ends in "/", and each of these does. Relative endpoint
     * paths resolve below it, so "users/detail" on the dc base becomes ProjectUrls.DC +
     * "/api/users/detail".
     */
    private final String dcBaseUrl = ProjectUrls.DC + "/api/";
    private final String communityBaseUrl = ProjectUrls.COMMUNITY + "/api/";
    private final String commentBaseUrl = ProjectUrls.COMMENT + "/api/";
    /**
     * Unlike most bases, test and push end at the host root without "/api/", and darenOuter ends
     * in "/outer/" on the same host as darenBaseUrl.
     */
    private final String testBaseUrl = ProjectUrls.TEST + "/";
    private final String dfBaseUrl = ProjectUrls.DF + "/api/";
    private final String settingBaseUrl = ProjectUrls.SETTING + "/api/";
    private final String authBaseUrl = ProjectUrls.AUTH + "/api/";
    private final String liveBaseUrl = ProjectUrls.LIVE_API + "/api/";
    private final String pushBaseUrl = ProjectUrls.PUSH + "/";
    private final String payBaseUrl = ProjectUrls.PAY + "/api/";
    private final String grounderBaseUrl = ProjectUrls.GROUNDER + "/api/";
    private final String arsBaseUrl = ProjectUrls.ARS + "/api/";
    private final String cmsBaseUrl = ProjectUrls.CMS + "/api/";
    private final String darenOuterBaseUrl = ProjectUrls.DAREN + "/outer/";
    private final String darenBaseUrl = ProjectUrls.DAREN + "/api/";
    private final String sportBaseUrl = ProjectUrls.SPORT + "/api/";

    /**
     * A fixed base, independent of ProjectUrls, used only by getDebugLiveApi.
     */
    private final String debugBaseUrl = "https://debug.api.example/";

    private Retrofit communityRetrofit;
    private Retrofit commentRetrofit;
    private Retrofit dcRetrofit;
    private Retrofit testRetrofit;
    private Retrofit dfRetrofit;
    private Retrofit settingRetrofit;
    private Retrofit authRetrofit;
    private Retrofit liveRetrofit;
    private Retrofit pushRetrofit;
    private Retrofit payRetrofit;
    private Retrofit grounderRetrofit;
    private Retrofit arsRetrofit;
    private Retrofit cmsRetrofit;
    private Retrofit darenOuterRetrofit;
    private Retrofit darenRetrofit;
    private Retrofit debugRetrofit;
    private Retrofit sportRetrofit;
    /**
     * Kept apart from liveRetrofit even though getLiveApiRetrofit builds it from the same
     * liveBaseUrl, so QaApi gets its own Retrofit for that base.
     */
    private Retrofit liveApiRetrofit;

    private Retrofit newRetrofit(String url) {
        return buildRetrofit(url);
    }

    @NonNull
    private Retrofit buildRetrofit(String url) {
        // Gson converts JsonObject and map bodies and parses replies into the declared types. The
        // RxJava adapter subscribes methods that return rx.Observable on Schedulers.io(). Methods
        // that return Call use Retrofit's built-in adapter and run only when executed or enqueued.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(getHttpClient())
                .build();
    }

    public OkHttpClient getHttpClient() {
        // The first call, from any getter, builds the client, and later calls return the same
        // object. MyApplication.appContext must be set before then, because the cache directory
        // comes from it.
        if (httpClient == null) {
            File file = new File(MyApplication.appContext.getCacheDir(), "vipcCache");
            // Caps the disk cache at 50 * 1024 * 1024 = 52,428,800 bytes, kept in the vipcCache
            // subfolder of the app cache directory.
            Cache cache = new Cache(file, 50 * 1024 * 1024);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The header interceptor is a network interceptor, so OkHttp runs it only for requests
            // that reach the network, not for cache hits. The cache-control interceptor is an
            // application interceptor, so it runs once per call, before the cache is consulted.
            builder.cache(cache)
                    .addNetworkInterceptor(new HeaderInterceptor("gzip", MyApplication.appContext))
                    .addInterceptor(new CacheControlInterceptor());
            httpClient = builder.build();
        }

        return httpClient;
    }

    public SportApi getCommunityApi() {
        Retrofit retrofit = getCommunityRetrofit();
        // retrofit.create returns a new proxy on each call, but the Retrofit behind it is the
        // cached one, so repeated calls do not rebuild the client.
        return retrofit.create(SportApi.class);
    }


    public SportApi getCommentApi() {
        Retrofit retrofit = getCommentRetrofit();
        return retrofit.create(SportApi.class);
    }

    public SportApi getDcApi() {
        Retrofit retrofit = getDcRetrofit();
        return retrofit.create(SportApi.class);
    }

    public SportApi getTestApi() {
        Retrofit retrofit = getTestRetrofit();
        return retrofit.create(SportApi.class);
    }

    public SportApi getDfApi() {
        Retrofit retrofit = getDfRetrofit();
        return retrofit.create(SportApi.class);
    }

    public AdvertApi getSettingApi() {
        Retrofit retrofit = getSettingRetrofit();
        return retrofit.create(AdvertApi.class);
    }

    public AccountApi getAccountApi() {
        Retrofit retrofit = getAuthRetrofit();
        return retrofit.create(AccountApi.class);
    }


    public SportApi getGrounderApi() {
        Retrofit retrofit = getGrounderRetrofit();
        return retrofit.create(SportApi.class);
    }

    /**
     * getLiveApi and getLiveSignalApi share liveRetrofit, binding SportApi and LiveApi to the same
     * live base.
     */
    public SportApi getLiveApi() {
        Retrofit retrofit = getLiveRetrofit();
        return retrofit.create(SportApi.class);
    }

    public LiveApi getLiveSignalApi() {
        Retrofit retrofit = getLiveRetrofit();
        return retrofit.create(LiveApi.class);
    }

    /**
     * Uses the same LiveApi paths as getLiveSignalApi, resolved against the debug base instead of
     * the live base.
     */
    public LiveApi getDebugLiveApi() {
        Retrofit retrofit = getDebugRetrofit();
        return retrofit.create(LiveApi.class);
    }

    public PushApi getPushApi() {
        Retrofit retrofit = getPushRetrofit();
        return retrofit.create(PushApi.class);
    }

    public CircleApi getCircleApi() {
        Retrofit retrofit = getCommunityRetrofit();
        return retrofit.create(CircleApi.class);
    }

    public RechargeApi getRechargeApi() {
        Retrofit retrofit = getPayRetrofit();
        return retrofit.create(RechargeApi.class);
    }

    public GrounderFeedApi getGrounderFeedApi() {
        Retrofit retrofit = getGrounderRetrofit();
        return retrofit.create(GrounderFeedApi.class);
    }

    public UserDetailApi getUserDetailApi() {
        Retrofit retrofit = getDcRetrofit();
        return retrofit.create(UserDetailApi.class);
    }

    public CommentFeedApi getCommentFeedApi() {
        Retrofit retrofit = getCommentRetrofit();
        return retrofit.create(CommentFeedApi.class);
    }

    public RecommendApi getArsApi() {
        Retrofit retrofit = getArsRetrofit();
        return retrofit.create(RecommendApi.class);
    }

    public HomeApi getCmsApi() {
        Retrofit retrofit = getCmsRetrofit();
        return retrofit.create(HomeApi.class);
    }

    public DarenApi getDarenOuterApi() {
        Retrofit retrofit = getDarenOuterRetrofit();
        return retrofit.create(DarenApi.class);
    }

    public DarenApi getDarenApi() {
        Retrofit retrofit = getDarenRetrofit();
        return retrofit.create(DarenApi.class);
    }

    public BasketballApi getBasketballApi() {
        Retrofit retrofit = getSportRetrofit();
        return retrofit.create(BasketballApi.class);
    }

    /**
     * Uses liveApiRetrofit, a separate Retrofit on liveBaseUrl, so QaApi's "qa/..." paths resolve
     * under the live "/api/" root.
     */
    public QaApi getQaApi() {
        Retrofit retrofit = getLiveApiRetrofit();
        return retrofit.create(QaApi.class);
    }

    private Retrofit getCommunityRetrofit() {
        // The Retrofit is created on the first call and returned from the field afterwards; every
        // private getter below follows this pattern for its own field.
        if (communityRetrofit == null) {
            communityRetrofit = newRetrofit(communityBaseUrl);
        }

        return communityRetrofit;
    }

    private Retrofit getCommentRetrofit() {
        if (commentRetrofit == null) {
            commentRetrofit = newRetrofit(commentBaseUrl);
        }

        return commentRetrofit;
    }

    private Retrofit getDcRetrofit() {
        if (dcRetrofit == null) {
            dcRetrofit = newRetrofit(dcBaseUrl);
        }

        return dcRetrofit;
    }

    private Retrofit getTestRetrofit() {
        if (testRetrofit == null) {
            testRetrofit = newRetrofit(testBaseUrl);
        }

        return testRetrofit;
    }

    private Retrofit getDfRetrofit() {
        if (dfRetrofit == null) {
            dfRetrofit = newRetrofit(dfBaseUrl);
        }

        return dfRetrofit;
    }

    private Retrofit getSettingRetrofit() {
        if (settingRetrofit == null) {
            settingRetrofit = newRetrofit(settingBaseUrl);
        }

        return settingRetrofit;
    }

    private Retrofit getAuthRetrofit() {
        if (authRetrofit == null) {
            authRetrofit = newRetrofit(authBaseUrl);
        }
        return authRetrofit;
    }

    private Retrofit getLiveRetrofit() {
        if (liveRetrofit == null) {
            liveRetrofit = newRetrofit(liveBaseUrl);
        }

        return liveRetrofit;
    }

    private Retrofit getPushRetrofit() {
        if (pushRetrofit == null) {
            pushRetrofit = newRetrofit(pushBaseUrl);
        }
        return pushRetrofit;
    }

    private Retrofit getPayRetrofit() {
        if (payRetrofit == null) {
            payRetrofit = newRetrofit(payBaseUrl);
        }
        return payRetrofit;
    }

    private Retrofit getGrounderRetrofit() {
        if (grounderRetrofit == null) {
            grounderRetrofit = newRetrofit(grounderBaseUrl);
        }
        return grounderRetrofit;
    }

    private Retrofit getArsRetrofit() {
        if (arsRetrofit == null) {
            arsRetrofit = newRetrofit(arsBaseUrl);
        }

        return arsRetrofit;
    }

    private Retrofit getCmsRetrofit() {
        if (cmsRetrofit == null) {
            cmsRetrofit = newRetrofit(cmsBaseUrl);
        }

        return cmsRetrofit;
    }

    private Retrofit getDarenOuterRetrofit() {
        if (darenOuterRetrofit == null) {
            darenOuterRetrofit = newRetrofit(darenOuterBaseUrl);
        }

        return darenOuterRetrofit;
    }

    private Retrofit getDarenRetrofit() {
        if (darenRetrofit == null) {
            darenRetrofit = newRetrofit(darenBaseUrl);
        }

        return darenRetrofit;
    }

    private Retrofit getDebugRetrofit() {
        if (debugRetrofit == null) {
            debugRetrofit = newRetrofit(debugBaseUrl);
        }

        return debugRetrofit;
    }

    private Retrofit getSportRetrofit() {
        if (sportRetrofit == null) {
            sportRetrofit = newRetrofit(sportBaseUrl);
        }

        return sportRetrofit;
    }

    private Retrofit getLiveApiRetrofit() {
        if (liveApiRetrofit == null) {
            liveApiRetrofit = newRetrofit(liveBaseUrl);
        }

        return liveApiRetrofit;
    }
}
