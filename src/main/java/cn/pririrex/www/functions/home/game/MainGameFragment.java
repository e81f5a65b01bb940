/*
 * Shows a third-party GameView and one banner advert on the home game tab. initData inflates the
 * layout and passes the activity to the GameView. It then calls a_2.a.d() and registers this
 * fragment with a_2.a as a b_2 and as a d_2. Last, it requests the "home-game-banner" advert
 * space. The three a(...) callbacks only log and send analytics events. onDestroy calls a_2.a.e()
 * and passes null to each of a_2.a's setters.
 */
package cn.pririrex.www.functions.home.game;

import app.api.ApiClient;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cai88.common.StringUtils;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.b_2;
import com.cmcm.cmgame.c_2;
import com.cmcm.cmgame.d_2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MainGameFragment extends BaseFragment implements b_2 ,c_2, d_2 {

    /**
     * Query parameters for queryRecommend: the key "spaces" maps to the advert space names, here
     * only "home-game-banner".
     */
    private HashMap<String, String[]> adSpaces;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_third_party_game);
        // On Android below 5.0 only the toast is shown; the rest of the setup still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //小于5.0
            ToastUtils.showToast(getActivity().getApplicationContext(), "不支持低版本，仅支持android 5.0或以上版本!");
        }

        GameView gameView = (GameView) findView(R.id.gameView);
        gameView.a(getActivity());

        a_2.a.d();
        // The casts pick which overload of a_2.a.a receives this fragment.
        a_2.a.a((b_2) this);
        a_2.a.a((d_2) this);

        adSpaces = new HashMap<>();
        adSpaces.put("spaces", new String[] {"home-game-banner"});

        loadBannerAd();
    }

    /**
     * Fetches the advert for adSpaces. When the advert has an image, it loads that image into
     * bannerIv and opens the advert's app entity on a tap. Otherwise bannerIv is left as laid out.
     */
    private void loadBannerAd() {
        ApiClient.getInstance().getSettingApi().queryRecommend(adSpaces).enqueue(new ResponseCallback<AdvertInfo>() {
            @Override
            protected void responseSuccessful(Response<AdvertInfo> response) {
                // A null body and a missing item both end the handler early, as does an empty
                // image.
                AdvertInfo.Content advert = response.body() != null ? response.body().getFourthItem() : null;
                if (null == advert || !StringUtils.isNotEmpty(advert.getImage())) {
                    return;
                }
                ImageView ivImage = (ImageView) findView(R.id.bannerIv);
                // The placeholder drawable follows the same isDigitToolsHome choice used for
                // banners in the lottery list.
                CommonUtils.loadImage(ivImage, advert.getImage(), getResources().getDrawable(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background));
                ivImage.setOnClickListener(new AppEntityClickListener(advert.getApp(), ivImage.getContext()));
            }

            // Server errors and network failures are both ignored, so the banner simply stays
            // unloaded.
            @Override
            protected void responseFail(Response<AdvertInfo> response) {

            }

            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {

            }
        });
    }

    @Override
    public void a(String gameId, String gameName) {
        Log.d("cmgamesdk_Main2Activity", gameName + "----" + gameId);
        MobclickAgent.onEvent(getContext(), "cmgame_clicked");
    }

    @Override
    public void a(String gameId, int adType, int action) {
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + action);
        switch (action) {
            case 1: {
                MobclickAgent.onEvent(getContext(), "cmgame_advert_exposed");
                break;
            }
            case 2: {
                MobclickAgent.onEvent(getContext(), "cmgame_advert_clicked");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void a(String gameId, int playTimeInSeconds) {
        Log.d("cmgamesdk_Main2Activity", "play game ：" + gameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a_2.a.e(), each cast null picks one setter overload, so every one of those setters
        // is called with null.
        a_2.a.e();
        a_2.a.a((com.cmcm.cmgame.view.a_2) null);
        a_2.a.a((d_2) null);
        a_2.a.a((c_2) null);
    }
}
