/*
 * Implements the local tab of the result lobby. It appends the local groups from each response and
 * shows whichever ad arrives as the list header rather than as a list entry. A refresh drops the
 * headers before new data is added. Each ad callback scrolls back to the top if the list was there
 * before the header was set.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.lotteryresult.LotteryResultGroups;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.baidu.mobads.a_2;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.qq.e.ads.banner2.UnifiedBannerView;

import retrofit2.Response;

public class ResultLobbyLocalFragment extends ResultLobbyTabBaseFragment {

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createLocalFragmentAdapter();
    }

    public ResultLobbyLocalFragmentAdapter createLocalFragmentAdapter(){
        return new ResultLobbyLocalFragmentAdapter(null);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void processResponse(Response response, boolean refresh) {
        LotteryResultGroups lotteryResultGroups = (LotteryResultGroups) response.body();
        // Headers are removed only on refresh, so the previous ad does not carry into the
        // refreshed list; data is appended either way.
        if(refresh)
            ((ResultLobbyLocalFragmentAdapter)adapter).removeAllHeaderView();
        ((ResultLobbyLocalFragmentAdapter)adapter).addData(lotteryResultGroups.getItemList4Local());
        finishLoading();
    }

    @Override
    protected String[] getAdPosIds() {
        boolean isDigitBrand = CommonUtils.isDigitToolsHome();
        // Same three ad sources as the high-frequency tab, but with the POSID1 set.
        return new String[]{AdConstants.GDTPos.LOTTERY_HOME_POSID1.pickId(isDigitBrand),
                AdConstants.BaiduPos.LOTTERY_HOME_POSID1.pickId(isDigitBrand),
                AdConstants.TTPos.LOTTERY_HOME_POSID1.pickId(isDigitBrand)};
    }

    @Override
    protected void showGdtBanner(UnifiedBannerView bannerView) {
        // Checked before the header changes. If the list was at its top, it scrolls to 0 so the
        // new header is shown instead of sitting above the first visible row.
        boolean isAtTop = isListAtTop();
        ((ResultLobbyLocalFragmentAdapter)adapter).setHeaderView(bannerView,0);
        if(isAtTop){
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void showBaiduAd(a_2 bdBanner) {
        boolean isAtTop = isListAtTop();
        ((ResultLobbyLocalFragmentAdapter)adapter).setHeaderView(bdBanner,0);
        if(isAtTop){
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void showTouTiaoAd(TTNativeAd ttNativeAd) {
        boolean isAtTop = isListAtTop();
        // The native ad has no view of its own here, so a banner layout is inflated without a
        // parent and bound before it becomes the header.
        View view = inflater.inflate(R.layout.item_ad_banner_pic,null,false);
        AdViewHelper.bindNativeAd(getActivity(),view,ttNativeAd,new String[]{});
        ((ResultLobbyLocalFragmentAdapter)adapter).setHeaderView(view,0);
        if(isAtTop){
            recyclerView.scrollToPosition(0);
        }
    }



    private boolean isListAtTop(){
        // True only when at least one child is laid out and the first attached child starts at the
        // top edge; an empty list counts as not at the top.
        return recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getTop() == 0;
    }



}
