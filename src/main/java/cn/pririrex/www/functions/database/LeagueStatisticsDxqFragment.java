/*
 * Supplies the Dxq league table to the shared statistics base fragment. newInstance stores the
 * league id in the arguments, createRequest reads it back to build the getLeagueDxq call, and
 * processResponse appends the body's Dxq item list to the shared adapter.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.entities.database.ListResponse;
import cn.pririrex.www.entities.database.ScoreRankItem;

import retrofit2.Call;
import retrofit2.Response;

public class LeagueStatisticsDxqFragment extends LeagueStatisticsBaseFragment<ScoreRankItem> {

    public static LeagueStatisticsDxqFragment newInstance(String leagueId) {
        LeagueStatisticsDxqFragment fragment = new LeagueStatisticsDxqFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Call<ListResponse<ScoreRankItem>> createRequest() {
        // Relies on the arguments set in newInstance; a fragment built without them gets null from
        // getArguments() and throws here.
        String leagueId = getArguments().getString("leagueId");
        return ApiClient.getInstance().getBasketballApi().getLeagueDxq(leagueId);
    }

    /**
     * isRefresh is ignored and each response is appended with addData; the cast expects the
     * inherited adapter to be a LeagueStatisticsBaseFragmentAdapter.
     */
    @Override
    public void processResponse(Response response, boolean isRefresh) {
        ((LeagueStatisticsBaseFragmentAdapter) adapter).addData(((ListResponse<ScoreRankItem>) response.body()).getItemList4Dxq());
    }
}
