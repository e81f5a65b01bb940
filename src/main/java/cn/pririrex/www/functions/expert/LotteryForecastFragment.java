/*
 * Shows a swipe-to-refresh, paged list of forecast posts whose requests come from concrete
 * subclasses, with an optional scroll-to-top button. It plugs into the base fragment's hooks: it
 * supplies an adapter, a layout manager, requests and response handling. `processResponse` appends
 * each page's items and remembers the next page number, and `hasNextPage` decides whether more can
 * be loaded. The adapter calls back `showTopButton` and `hideTopButton` through
 * `ScrollVisibilityListener`, so `initData` must have assigned `topButton` before rows are bound.
 */
package cn.pririrex.www.functions.expert;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.BaseDataModel4Daren;
import cn.pririrex.www.entities.b.ForecastPost;
import cn.pririrex.www.entities.b.BannerPagedResult;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LotteryForecastFragment<T extends ForecastPost> extends SwipeRefreshFragment implements ScrollVisibilityListener{
    /**
     * Page number used by subclasses' load-more requests. It starts at 1 and becomes the returned
     * page plus one after each response that carries a model.
     */
    protected int nextPage = 1;

    private ImageView topButton;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return finishLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_lottery_forecast;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        topButton = (ImageView) findView(R.id.top);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row and hides the button at once, without waiting for a
                // rebind of row 4 to hide it.
                recyclerView.scrollToPosition(0);
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts with no data, since rows arrive later via `addData`, and registers this fragment so
     * the adapter can toggle `topButton`.
     */
    public LotteryForecastFragmentAdapter finishLoading() {
        LotteryForecastFragmentAdapter adapter = new LotteryForecastFragmentAdapter(null);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public Call<BaseDataModel4Daren<BannerPagedResult<T>>> createRequest() {
        return null;
    }

    @Override
    public Call<BaseDataModel4Daren<BannerPagedResult<T>>> createLoadMoreRequest() {
        return null;
    }

    @Override
    public void processResponse(Response response, boolean isReferesh) {
        if (((BaseDataModel4Daren) response.body()).getModel() != null) {
            nextPage = ((BannerPagedResult) ((BaseDataModel4Daren) response.body()).getModel()).getPn() + 1;
            ((LotteryForecastFragmentAdapter)adapter).addData(((BannerPagedResult) ((BaseDataModel4Daren) response.body()).getModel()).getItemList());
        }
    }

    @Override
    public boolean hasNextPage(Response response) {
        // More pages exist only when a model is present and its `getL()` is above zero.
        return ((BaseDataModel4Daren) response.body()).getModel() != null && ((BannerPagedResult) ((BaseDataModel4Daren) response.body()).getModel()).getL() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void showTopButton(){
        topButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopButton(){
        topButton.setVisibility(View.GONE);
    }
}
