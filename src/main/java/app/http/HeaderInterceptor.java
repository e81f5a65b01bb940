/*
 * OkHttp interceptor that adds a User-Agent and a Cookie header to every outgoing request, using a
 * cookie string built from the stored Context.
 */
package app.http;

import android.content.Context;

import cn.pririrex.www.utils.DialogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private final String userAgent;
    private Context context;

    public HeaderInterceptor(String userAgent,Context context){
        this.userAgent = userAgent;
        this.context = context;
    }
    @Override public Response intercept(Chain chain) throws IOException {
        // The cookie is rebuilt on every request. header() replaces any existing User-Agent, while
        // addHeader() keeps any Cookie header already present.
        String cookie = DialogUtils.buildCookieString(context);
        Request request = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .addHeader("Cookie",cookie)
                .build();
        return chain.proceed(request);
    }
}
