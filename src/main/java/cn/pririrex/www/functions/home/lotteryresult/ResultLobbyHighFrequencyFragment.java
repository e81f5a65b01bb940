/*
 * Implements the high-frequency tab of the result lobby on top of ResultLobbyTabBaseFragment. It
 * supplies a ResultLobbyHighFragmentAdapter and a vertical linear layout, adds a sticky section
 * header, and appends the high-frequency groups from each response. Whichever ad arrives is handed
 * to the adapter's setAdData with the other two slots null, so it fills the ad entry inside the
 * list.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.lotteryresult.LotteryResultGroups;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.baidu.mobads.a_2;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;
import com.qq.e.ads.banner2.UnifiedBannerView;

import retrofit2.Response;

public class ResultLobbyHighFrequencyFragment extends ResultLobbyTabBaseFragment {
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createHighFragmentAdapter();
    }

    public ResultLobbyHighFragmentAdapter createHighFragmentAdapter(){
        // Starts without data; rows arrive later through processResponse.
        return  new ResultLobbyHighFragmentAdapter(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_lobby_high_frequency;
    }

    @Override
    protected void loadFragmentData(Bundle savedInstanceState) {
        super.loadFragmentData(savedInstanceState);
        StickyHeadContainer mStickyContainer = (StickyHeadContainer) findView(R.id.shc);
        TextView name = (TextView) mStickyContainer.findViewById(R.id.name);

        // Called with the position of the header to show. Only type 7 entries, the adapter's
        // header type, carry a name, and any cast failure is printed and ignored.
        mStickyContainer.setDataCallback(position -> {
            try {
                if(((MultiItemEntity)adapter.getItem(position)).getItemType() == 7){
                    name.setText(((ActiveItem) adapter.getItem(position)).getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Type 7 must match the adapter's header type so that the same rows both stick and span
        // the full width.
        recyclerView.addItemDecoration(new StickyItemDecoration(mStickyContainer, 7));

        finishLoading();
    }



    @Override
    public void processResponse(Response response, boolean refresh) {
        // Groups are appended whether or not this is a refresh, and the body is expected to be
        // LotteryResultGroups.
        LotteryResultGroups lotteryResultGroups = (LotteryResultGroups) response.body();
        ((ResultLobbyHighFragmentAdapter) adapter).addData(lotteryResultGroups.getItemList4High());
    }

    @Override
    protected String[] getAdPosIds() {
        boolean isDigitBrand = CommonUtils.isDigitToolsHome();
        // Position ids for the three ad sources, each picked by the brand flag; this tab uses the
        // POSID2 set.
        return new String[]{AdConstants.GDTPos.LOTTERY_HOME_POSID2.pickId(isDigitBrand),
                AdConstants.BaiduPos.LOTTERY_HOME_POSID2.pickId(isDigitBrand),
                AdConstants.TTPos.LOTTERY_HOME_POSID2.pickId(isDigitBrand)};
    }

    @Override
    protected void showGdtBanner(UnifiedBannerView bannerView) {
        ((ResultLobbyHighFragmentAdapter)adapter).setAdData(bannerView,null,null);
    }

    @Override
    protected void showBaiduAd(a_2 bdBanner) {
        ((ResultLobbyHighFragmentAdapter)adapter).setAdData(null,bdBanner,null);
    }

    @Override
    protected void showTouTiaoAd(TTNativeAd ttNativeAd) {
        ((ResultLobbyHighFragmentAdapter)adapter).setAdData(null,null,ttNativeAd);
    }





    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // finishLoading follows the base refresh here because processResponse in this class does
        // not call it.
        finishLoading();
    }
}
