/*
 * Lists a league's player rankings for one chosen season type. The season types are fetched first
 * and fill a vertical tab indicator. The chosen type's value filters the player-rank request, and
 * its name with 榜 appended is passed to the response as the list heading. Tapping a tab reloads
 * only the ranks. A pull-to-refresh reloads the types first, reselects the current type if it is
 * still listed, and then reloads the ranks.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.database.PlayerRankList;
import cn.pririrex.www.entities.database.SeasonType;
import cn.pririrex.www.entities.database.SeasonTypeList;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.listener.OnTabItemClickListener;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.indicators.RedFgGrayBgVerticalIndicator;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LeaguePlayerListFragment extends SwipeRefreshFragment {

    private RedFgGrayBgVerticalIndicator indicator;
    /**
     * Value of the selected season type, sent as the rank filter; empty until the first type list
     * arrives.
     */
    private String selectedValue = "";
    /**
     * Display name of the selected type, used to build the heading passed to getItemList.
     */
    private String selectedName = "";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter4();
    }

    /**
     * Stores the league id in the arguments, where createRequest reads it back; fragment arguments
     * survive recreation.
     */
    public static LeaguePlayerListFragment newInstance(String leagueId) {
        LeaguePlayerListFragment fragment = new LeaguePlayerListFragment();
        Bundle data = new Bundle();
        data.putString("leagueId", leagueId);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_database_league_player_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        indicator = (RedFgGrayBgVerticalIndicator) findView(R.id.indicator);
        // A tab tap records the choice and refreshes the ranks without fetching the type list
        // again.
        indicator.setOnTabItemClickListener(new OnTabItemClickListener() {
            @Override
            public void onTabItemClick(String id, String name, int position) {
                selectedValue = id;
                selectedName = name;
                refreshData();

            }
        });
        // The rank list is requested from within loadTypes once a type is known, not straight away
        // here.
        loadTypes();

    }

    private void loadTypes() {
        ApiClient.getInstance().getBasketballApi().getSeasonTypes().enqueue(new ResponseCallback<SeasonTypeList>() {
            @Override
            protected void responseSuccessful(Response<SeasonTypeList> response) {
                super.responseSuccessful(response);
                List<SeasonType> types = response.body().getTypes();
                // A null or empty type list leaves the indicator, the selection and the current
                // ranks untouched.
                if (types != null && types.size() > 0) {
                    indicator.setData(types);
                    // keep the previously selected type if it is still listed, else fall back to the first one
                    int selected = 0;
                    for (int i = 0; i < types.size(); i++) {
                        // With types A, B, C and a current value of B, index 1 is kept. A current
                        // value that is missing from the list or empty gives index 0, because an
                        // empty value never matches.
                        if (StringUtils.isNotEmpty(types.get(i).getValue()) && types.get(i).getValue().equals(selectedValue)) {
                            selected = i;
                            break;
                        }
                    }
                    selectedValue = response.body().getTypes().get(selected).getValue();
                    selectedName = response.body().getTypes().get(selected).getName();
                    // The tab and both fields are updated before refreshData, so the request built
                    // by createRequest already carries the new value.
                    indicator.setSelectedTab(selected, selectedValue, selectedName);
                    refreshData();
                }
            }
        });
    }

    public LeaguePlayerListFragmentAdapter createAdapter4() {
        return new LeaguePlayerListFragmentAdapter(null);
    }

    @Override
    public Call<PlayerRankList> createRequest() {
        // Each request filters by the league id from the arguments and the current season-type
        // value.
        return ApiClient.getInstance().getBasketballApi().getPlayerRanks(getArguments().getString("leagueId"), selectedValue);
    }

    @Override
    public Call<PlayerRankList> createLoadMoreRequest() {
        return null;
    }

    /**
     * isFirstPage is ignored and items are appended. The heading is the type name plus 榜, so a
     * name X gives X榜.
     */
    @Override
    public void processResponse(Response response, boolean isFirstPage) {
        ((LeaguePlayerListFragmentAdapter) adapter).addData(((PlayerRankList) response.body()).getItemList(selectedName + "榜"));
    }

    /**
     * Replaces the plain refresh with a type reload, so every pull also picks up changes to the
     * season-type list before the ranks are requested again.
     */
    @Override
    public void onRefresh() {
        loadTypes();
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
    protected boolean shouldPostLoad() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
