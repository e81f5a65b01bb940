package cn.pririrex.www.utils;

import android.app.Activity;
import android.content.Context;

import app.api.ApiClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;

import com.androidquery.AQuery;

import retrofit2.Response;

/**
 * Loads the advert of the lottery result pages from the setting server.
 */
public class AdvertLoader {

    /** The lottery results advert space, as the result lobby asks for it. */
    private static final String SPACE = "kaijiangshouye";

    public interface AdvertCallback {
        void onAdvertLoaded(AdvertInfo advertInfo);
    }

    /**
     * Calls back with the advert when the server has one with content and the screen behind the
     * AQuery is still open; otherwise nothing happens.
     */
    public static void loadAdvert(final AQuery aq, final AdvertCallback callback) {
        ApiClient.getInstance().getSettingApi()
                .getAdvert(CommonUtils.getUmengChannel(MyApplication.appContext), MyApplication.channelKey, SPACE)
                .enqueue(new ResponseCallback<AdvertInfo>() {
                    @Override
                    protected void responseSuccessful(Response<AdvertInfo> response) {
                        super.responseSuccessful(response);
                        AdvertInfo advertInfo = response.body();
                        Context context = aq.getContext();
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        if (advertInfo != null && advertInfo.getContent() != null) {
                            callback.onAdvertLoaded(advertInfo);
                        }
                    }
                });
    }
}
