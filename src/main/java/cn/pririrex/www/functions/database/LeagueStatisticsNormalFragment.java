/*
 * Supplies the Normal league table, whose rows carry score, rebound, assist and similar counts, to
 * the shared statistics base fragment. The league id travels in the arguments Bundle from
 * newInstance to createRequest, which builds the getLeagueNormal call. processResponse appends the
 * body's getItemList4Normal list to the adapter.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.entities.database.ListResponse;
import cn.pririrex.www.entities.database.PlayerStatRankItem;

import retrofit2.Call;
import retrofit2.Response;

public class LeagueStatisticsNormalFragment extends LeagueStatisticsBaseFragment<PlayerStatRankItem> {

    public static LeagueStatisticsNormalFragment newInstance(String leagueId) {
        LeagueStatisticsNormalFragment fragment = new LeagueStatisticsNormalFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Call<ListResponse<PlayerStatRankItem>> createRequest() {
        // Reads the id each time a request is built. Without the arguments from newInstance,
        // getArguments() returns null and this line throws.
        String leagueId = getArguments().getString("leagueId");
        return ApiClient.getInstance().getBasketballApi().getLeagueNormal(leagueId);
    }

    /**
     * Ignores isRefresh and always appends the items with addData; the body is cast to
     * ListResponse<PlayerStatRankItem> to match createRequest.
     */
    @Override
    public void processResponse(Response response, boolean isRefresh) {
        ((LeagueStatisticsBaseFragmentAdapter) adapter).addData(((ListResponse<PlayerStatRankItem>) response.body()).getItemList4Normal());
    }
}
