/*
 * A generic swipe-refresh list for league statistics, typed by the row entity T. It creates a
 * LeagueStatisticsBaseFragmentAdapter and a vertical linear layout. Both request hooks here return
 * null, processResponse does nothing, and a single page is reported. hasData tells whether the
 * adapter currently holds rows.
 */
package cn.pririrex.www.functions.database;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.database.ListResponse;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import retrofit2.Call;
import retrofit2.Response;

public class LeagueStatisticsBaseFragment<T extends MultiItemEntity> extends SwipeRefreshFragment {
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter6();
    }

    public LeagueStatisticsBaseFragmentAdapter createAdapter6() {
        return new LeagueStatisticsBaseFragmentAdapter(null);
    }

    @Override
    public Call<ListResponse<T>> createRequest() {
        return null;
    }

    @Override
    public Call<ListResponse<T>> createLoadMoreRequest() {
        return null;
    }

    @Override
    public void processResponse(Response response, boolean isFirstPage) {

    }

    @Override
    public boolean hasNextPage(Response response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public boolean hasData() {
        // True only when the adapter exists and holds at least one item; a null adapter, or null
        // or empty data, gives false. The cast requires the adapter to be a
        // LeagueStatisticsBaseFragmentAdapter.
        return adapter != null && ((LeagueStatisticsBaseFragmentAdapter) adapter).getData() != null && ((LeagueStatisticsBaseFragmentAdapter) adapter).getData().size() > 0;
    }

    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }
}
