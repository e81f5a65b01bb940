/*
 * Shows one league's team rankings as a single-page list. The league id goes from newInstance's
 * arguments into createRequest, and processResponse appends the body's item list to a
 * LeagueTeamRankFragmentAdapter. Paging is switched off: the load-more request is null,
 * hasNextPage returns false and isLoadMoreEnd returns true.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.database.ConferenceStandings;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class LeagueTeamRankFragment extends SwipeRefreshFragment {

    /**
     * Delegates to newAdapter, which passes null as the initial data, so rows appear only once
     * processResponse adds them.
     */
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    public static LeagueTeamRankFragment newInstance(String leagueId) {
        LeagueTeamRankFragment fragment = new LeagueTeamRankFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    public LeagueTeamRankFragmentAdapter newAdapter() {
        return new LeagueTeamRankFragmentAdapter(null);
    }

    @Override
    public Call<ConferenceStandings> createRequest() {
        return ApiClient.getInstance().getBasketballApi().getLeagueTeamRank(getArguments().getString("leagueId"));
    }

    /**
     * There is no second page, so no load-more call is built.
     */
    @Override
    public Call<ConferenceStandings> createLoadMoreRequest() {
        return null;
    }

    /**
     * The cast must match the ConferenceStandings type of createRequest; the list is appended
     * whatever the value of isRefresh.
     */
    @Override
    public void processResponse(Response response, boolean isRefresh) {
        ((LeagueTeamRankFragmentAdapter) adapter).addData(((ConferenceStandings) response.body()).getItemList());
    }

    @Override
    public boolean hasNextPage(Response response) {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
