/*
 * Shows one game's forecast sections in a three-column grid, loaded in a single request.
 * newInstance puts the game name into the arguments, and createRequest reads it back, so the
 * fragment must be created through newInstance. The span lookup lets section rows span the full
 * width while user cards share a row three at a time. Paging is switched off: the next-page check
 * returns false, the load-more request is null, and isLoadMoreEnd reports true.
 */
package cn.pririrex.www.functions.forecast;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.b.ApiResult;
import cn.pririrex.www.entities.b.ForecastSectionList;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import retrofit2.Call;
import retrofit2.Response;

public class LotteryForecastFragment extends SwipeRefreshFragment {

    public static LotteryForecastFragment newInstance(String gameName) {

        Bundle args = new Bundle();
        args.putString("gamename", gameName);
        LotteryForecastFragment fragment = new LotteryForecastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LotteryForecatFragmentAdapter buildAdapter() {
        return new LotteryForecatFragmentAdapter(null);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        ((LotteryForecatFragmentAdapter) adapter).setSpanSizeLookup((gridLayoutManager, pos) -> {
            int v = 0;
            int type = ((MultiItemEntity) ((LotteryForecatFragmentAdapter) adapter).getItem(pos)).getItemType();
            switch (type) {
                case 7:
                case 8:
                    v = 3;
                    break;
                case 10001:
                    v = 1;
                    break;
            }
            return v;
        });

    }

    /**
     * Build the layout manager to attach to the RecyclerView.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The column count of 3 is the total that the span sizes above are measured against.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    public Call<ApiResult<ForecastSectionList>> createRequest() {
        // getArguments() is only set by newInstance, so a fragment built any other way has no
        // arguments to read here.
        return ApiClient.getInstance().getDarenApi().getForecastList(getArguments().getString("gamename"));
    }

    /**
     * Check whether the data response has next page.
     */
    @Override
    public boolean hasNextPage(Response response) {
        return false;
    }

    /**
     * Parse the data into the list the adapter shows.
     */
    @Override
    public void processResponse(Response response, boolean isFirstPage) {
        // The sections are appended only when the model is present; an empty response leaves the
        // grid as it was.
        if (((ApiResult) response.body()).getModel() != null) {
            ((LotteryForecatFragmentAdapter) adapter).addData(((ForecastSectionList) ((ApiResult) response.body()).getModel()).getItemList());
        }
    }

    /**
     * Create a request of loading more data here.
     */
    @Override
    public Call<ApiResult<ForecastSectionList>> createLoadMoreRequest() {
        return null;
    }

    /**
     * Whether the currently loaded data is all data from the server or not.
     */
    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }
}
