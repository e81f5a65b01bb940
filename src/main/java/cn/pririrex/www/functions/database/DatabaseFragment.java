/*
 * Shows the basketball league list on a single swipe-to-refresh page. createRequest fetches the
 * list through ApiClient, processResponse appends its items to a DataBaseFragmentAdapter, and the
 * paging hooks report one page with no load-more request.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.database.LeagueScheduleGroup;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class DatabaseFragment extends SwipeRefreshFragment {
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter3();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    public DataBaseFragmentAdapter createAdapter3() {
        // Starts empty; rows arrive only through processResponse.
        return new DataBaseFragmentAdapter(null);
    }

    @Override
    public Call<LeagueScheduleGroup> createRequest() {
        return ApiClient.getInstance().getBasketballApi().getLeagueList();
    }

    @Override
    public Call<LeagueScheduleGroup> createLoadMoreRequest() {
        return null;
    }

    /**
     * isFirstPage is ignored, so the returned items are appended to whatever the adapter already
     * holds. The body is assumed to be non-null.
     */
    @Override
    public void processResponse(Response response, boolean isFirstPage) {
        ((DataBaseFragmentAdapter) adapter).addData(((LeagueScheduleGroup) response.body()).getItemList());
    }

    @Override
    public boolean hasNextPage(Response response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }
}
