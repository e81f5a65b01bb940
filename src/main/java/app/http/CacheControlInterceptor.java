package app.http;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.utils.CommonUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder().build();
        boolean canUseCache = CommonUtils.isNetworkAvailable(MyApplication.appContext);
        if (!canUseCache) {
            // FORCE_CACHE makes OkHttp answer from its cache without contacting the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).url(request.url()).build();
        }
        Response originalResponse = chain.proceed(request);
        if (CommonUtils.isNetworkAvailable(MyApplication.appContext)) {
            // 60*10 = 600 seconds, so responses stay fresh for ten minutes.
            int maxAge = 60*10;
            String cacheControl = "public, max-age=" + maxAge;
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        } else {
            // 60*60 = 3600 seconds, so cached responses are accepted up to one hour stale.
            int maxStale = 60 * 60;
            String cacheControl = "public, only-if-cached, max-stale=" + maxStale;
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl)
                    .build();
        }
        return originalResponse;
    }
}
