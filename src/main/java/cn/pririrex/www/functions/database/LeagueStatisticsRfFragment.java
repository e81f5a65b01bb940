/*
 * Supplies the Rf league table to the shared statistics base fragment. newInstance puts the league
 * id into the arguments, createRequest turns it into the getLeagueRf call, and processResponse
 * appends the body's Rf item list to the shared adapter.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.entities.database.ListResponse;
import cn.pririrex.www.entities.database.TeamRecordItem;

import retrofit2.Call;
import retrofit2.Response;

public class LeagueStatisticsRfFragment extends LeagueStatisticsBaseFragment<TeamRecordItem> {

    public static LeagueStatisticsRfFragment newInstance(String leagueId) {
        LeagueStatisticsRfFragment fragment = new LeagueStatisticsRfFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Call<ListResponse<TeamRecordItem>> createRequest() {
        // The key "leagueId" must match the one written in newInstance, or getString returns null
        // and the request is built with a null id.
        String leagueId = getArguments().getString("leagueId");
        return ApiClient.getInstance().getBasketballApi().getLeagueRf(leagueId);
    }

    /**
     * The body is cast to ListResponse<TeamRecordItem>, and its Rf list is appended whatever the
     * value of isRefresh.
     */
    @Override
    public void processResponse(Response response, boolean isRefresh) {
        ((LeagueStatisticsBaseFragmentAdapter) adapter).addData(((ListResponse<TeamRecordItem>) response.body()).getItemList4Rf());
    }
}
