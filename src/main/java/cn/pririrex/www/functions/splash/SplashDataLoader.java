/*
 * Fetches the splash AdConfig for the app's channel key with an asynchronous Retrofit call. It
 * hands the config to the callback given at construction. The callback runs only from
 * responseSuccessful and only when the body is non-null, so on an empty body it is never called.
 */
package cn.pririrex.www.functions.splash;

import app.api.ApiClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.utils.ResponseCallback;

import retrofit2.Response;

public class SplashDataLoader {
    private SplashContract.SplashDataCallback dataCallback;

    public SplashDataLoader(SplashContract.SplashDataCallback callback) {
        this.dataCallback = callback;
    }

    public void loadSplashData() {
        ApiClient.getInstance().getSettingApi().getSplashConfig(MyApplication.channelKey).enqueue(
                new ResponseCallback<AdConfig>() {
                    @Override
                    protected void responseSuccessful(Response<AdConfig> response) {
                        // The base handling runs first, then the non-null body is passed on.
                        super.responseSuccessful(response);
                        if (response.body() != null) {
                            dataCallback.onDataLoaded(response.body());
                        }
                    }
                });
    }
}
