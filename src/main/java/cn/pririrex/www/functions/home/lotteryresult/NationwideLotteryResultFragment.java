/*
 * Fills the nationwide tab through the shared binding with seven number games and seven sporttery
 * games. It then loads an image advert from the settings API into the advert_iv view and sets its
 * click from the advert's app entry.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import app.api.ApiClient;

import android.widget.ImageView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class NationwideLotteryResultFragment extends LotteryResultBaseFragment {


    /**
     * Each code binds onto the lobbyLayout child at the same index in lobbyChildIndices, so "fc3d"
     * goes to child 3 and "qxc" to child 9.
     */
    public static final String[] lotteryGameCodes = {"ssq", "dlt", "fc3d", "pl3", "pl5", "qxc", "qlc"};
    public static final String[] sportteryGameCodes = {"jczq", "sfc", "jclq", "dc", "dcsfgg", "scjqc", "lcbqc"};
    public static final int[] lobbyChildIndices = {1, 2, 3, 11, 12, 9, 10};
    /**
     * Children 4, 6, 7 and 8 ("jczq", "jclq", "dc", "dcsfgg") get the match-style row. Children 5,
     * 13 and 14 ("sfc", "scjqc", "lcbqc") get the ball-result row.
     */
    public static final int[] sportteryChildIndices = {4, 5, 6, 7, 8, 13, 14};

    @Override
    protected int getLayoutId() {
        return R.layout.layout_result_lobby_tab;
    }

    @Override
    protected int[] getChildIndices() {
        return lobbyChildIndices;
    }

    @Override
    protected String[] getGameCodes() {
        return lotteryGameCodes;
    }

    @Override
    protected int[] getSportteryChildIndices() {
        return sportteryChildIndices;
    }

    @Override
    protected String[] getSportteryGameCodes() {
        return sportteryGameCodes;
    }

    @Override
    public void bindResults(JSONObject response, List<LiveMatchInfo> finishInfo) {
        super.bindResults(response, finishInfo);
        // Looked up before the request, so the reply writes to the view present at bind time.
        final ImageView advertImage = (ImageView) findView(R.id.advert_iv);

        ApiClient.getInstance().getSettingApi().getAdvert(CommonUtils.getUmengChannel(MyApplication.appContext),
                MyApplication.channelKey, "kaijiangshouye").enqueue(new ResponseCallback<AdvertInfo>() {
            @Override
            protected void responseSuccessful(Response<AdvertInfo> response) {
                super.responseSuccessful(response);
                // Missing content gives an empty URL and clears any click listener from an
                // earlier bind.
                String url = response.body().getContent() != null ? response.body().getContent().getImage() : "";
                CommonUtils.loadImageDefault(advertImage, url);
                if (response.body().getContent() != null) {
                    // The listener gets the advert's app entry and the application context.
                    advertImage.setOnClickListener(new AppEntityClickListener(response.body().getContent().getApp(), getAppContext()));
                } else {
                    advertImage.setOnClickListener(null);
                }
            }
        });
    }
}
