/*
 * Shows a league's match schedule for one date, starting from DateParser's current date string.
 * The fragment registers on the default EventBus in initData and unregisters in onDestroy. A
 * ResultState that reports loading opens MatchCalendarActivity with the current date and league
 * id. One that reports failure carries a new date in its message, which replaces the stored date
 * and triggers a refresh.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cai88.common.DateParser;

import cn.pririrex.www.entities.database.ScheduleDayGroup;
import cn.pririrex.www.events.ResultState;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LeagueScheduleFragment extends SwipeRefreshFragment {

    private String leagueId;
    /**
     * Date sent with the schedule request and passed to getItemList; replaced whenever a
     * failed-state ResultState arrives.
     */
    private String date;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter5();
    }

    public static LeagueScheduleFragment newInstance(String leagueId) {
        LeagueScheduleFragment fragment = new LeagueScheduleFragment();
        Bundle data = new Bundle();
        data.putString("leagueId", leagueId);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        leagueId = getArguments().getString("leagueId");
        date = DateParser.getDateString();
        // Registration pairs with the unregister in onDestroy, so events reach this fragment for
        // its whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    public LeagueScheduleFragmentAdapter createAdapter5() {
        return new LeagueScheduleFragmentAdapter(null);
    }

    @Override
    public Call<ScheduleDayGroup> createRequest() {
        return ApiClient.getInstance().getBasketballApi().getMatchSchedule(leagueId, date);
    }

    @Override
    public Call<ScheduleDayGroup> createLoadMoreRequest() {
        return null;
    }

    /**
     * isFirstPage is ignored; the items built from the body for the current date are appended to
     * the adapter.
     */
    @Override
    public void processResponse(Response response, boolean isFirstPage) {
        ((LeagueScheduleFragmentAdapter) adapter).addData(((ScheduleDayGroup) response.body()).getItemList(date));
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }

    /**
     * EventBus calls this method on the main thread because of its onEventMainThread name, so it
     * can start an activity and refresh the list directly.
     */
    public void onEventMainThread(ResultState resultState) {
        if (resultState.isLoading()) {
            startActivity(new Intent(getActivity(), MatchCalendarActivity.class)
                    .putExtra("date", date)
                    .putExtra("leagueId", leagueId));
        } else if (resultState.isFailed()) {
            // The message is taken as the new date string, and onRefresh then reloads the schedule
            // for that date.
            date = resultState.getMessage();
            onRefresh();
        }
    }
}
