/*
 * Provides the number-lottery news list with pull-to-refresh, paging and ads inserted into it.
 * Subclasses give only the lottery type and ad ids. Every page response is appended to the
 * adapter. A refresh also records whether an expert block came back, which shifts the ad insert
 * positions, and then loads the ads. Analytics page start and end calls are paired in onResume and
 * onPause.
 */
package cn.pririrex.www.functions.home.szclottery;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.HomeData;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshWithGdtAdBaseFragment;

import com.app.vipc.R;
import com.baidu.mobads.a_2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class MainNumberLotteryFragment extends SwipeRefreshWithGdtAdBaseFragment {
    private a_2 adView;
    private UnifiedBannerView bannerView;
    /**
     * Set only on refresh and read by getInsertPositions, so the ad slots follow the layout of the
     * latest first page.
     */
    private boolean hasDaren = false;

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public BaseMultiItemQuickAdapter getAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_number_lottery;
    }

    @Override
    protected void setupViews(Bundle rootView) {
        super.setupViews(rootView);
        final ImageView topView = (ImageView) aq.id(R.id.top).getView();
        topView.setOnClickListener((View v) -> {
            recyclerView.smoothScrollToPosition(0);
            v.setVisibility(View.GONE);

        });
        ((MainNumberLotteryAdapter) adapter).setVisibilityListener(new ScrollVisibilityListener() {
            @Override
            public void show() {
                topView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                topView.setVisibility(View.GONE);
            }
        });
    }

    public MainNumberLotteryAdapter buildAdapter() {
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        return new MainNumberLotteryAdapter(data);
    }

    protected abstract String getLotteryType();


    @Override
    public Call<HomeData> createFirstPageCall() {
        return ApiClient.getInstance().getDcApi().getNumberLotteryNews(getLotteryType());
    }

    @Override
    public Call<HomeData> createNextPageCall() {
        // The next page is keyed on the newest recommended article id already in the adapter; an
        // empty id is sent if there is none.
        return ApiClient.getInstance().getDcApi().getNumberLotteryNewsMore(getLotteryType(), ((MainNumberLotteryAdapter) adapter).getLastRecommendId());
    }

    @Override
    public void handleResponse(Response response, boolean isRefresh) {
        HomeData data = (HomeData) response.body();
        ((MainNumberLotteryAdapter) adapter).addData(data.getItemList());
        if (isRefresh) {
            // An expert block counts only when it exists with a non-empty list. This is updated
            // before loadAds runs.
            hasDaren = data.getDaren() != null && data.getDaren().getListX() != null&&data.getDaren().getListX().size()>0;
            loadAds();
        }
    }

    // ad slots shift up by one when there is no daren block
    @Override
    protected int[] getInsertPositions() {
        // With an expert block the ads go at rows 3, 8 and 13; without one they go at 2, 7 and 12.
        int offset = hasDaren?0:-1;
        return new int[]{offset + 3, offset + 8,offset+13};
    }

    @Override
    public boolean hasMorePages(Response response) {
        // A null response ends paging; otherwise a positive residue count means more pages remain.
        return response != null && ((HomeData) response.body()).getResidue() > 0;
    }

    @Override
    protected boolean isGdtAdEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainNumberLotteryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainNumberLotteryFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad view is released only if it was set.
        if(adView!=null){
            adView.a();
        }
        if(bannerView!=null){
            bannerView.destroy();
        }
    }
}
