/*
 * Shows the recommended subscription items for one title passed in the arguments under
 * "titleInfo", as a static list with no divider, pull-to-refresh or paging. setLoading builds the
 * adapter from that argument. Outside code pushes changes in through updateItems, which appends
 * items, and setItemsData, which syncs the selection state.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.MySubscriptRecyclerViewAdapter;
import cn.pririrex.www.entities.SubscribeArticlesInfo;

import com.app.vipc.R;

import java.util.List;

public class MySubscriptFragment extends RecyclerViewBaseFragment {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The base setup's divider, refresh and load-more are turned off right after it runs, and
        // setLoading then builds the list.
        recyclerView.removeItemDecoration(dividerDecoration);
        swipeRefreshLayout.setEnabled(false);
        setLoadMoreEnabled(false);
        setLoading(true);
        swipeRefreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        SubscribeArticlesInfo.RecommendSubTitle titleInfo = getArguments().getParcelable("titleInfo");
        recyclerView.setAdapter(new MySubscriptRecyclerViewAdapter(titleInfo));
    }

    @Override
    public void loadPage(boolean loadMore) {

    }

    /**
     * Does nothing until the adapter from setLoading is in place; setting the same adapter again
     * makes the list rebuild its rows.
     */
    public void updateItems(List<SubscribeArticlesInfo.RecommendSubItem> items) {
        if (recyclerView.getAdapter() instanceof MySubscriptRecyclerViewAdapter) {
            MySubscriptRecyclerViewAdapter adapter = (MySubscriptRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.addItems(items);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Before the view exists, a throwaway adapter is used only to compute the synced list, which
     * is written into the titleInfo argument. Once the view exists, the live adapter is synced and
     * set again.
     */
    public void setItemsData(List<SubscribeArticlesInfo.RecommendSubItem> subscribeItems) {
        if (recyclerView == null) {
            SubscribeArticlesInfo.RecommendSubTitle titleInfo = getArguments().getParcelable("titleInfo");
            MySubscriptRecyclerViewAdapter adapter = new MySubscriptRecyclerViewAdapter(titleInfo);
            List<SubscribeArticlesInfo.RecommendSubItem> items = adapter.syncSelection(subscribeItems);
            titleInfo.setList(items);
        } else {
            if (recyclerView.getAdapter() instanceof MySubscriptRecyclerViewAdapter) {
                MySubscriptRecyclerViewAdapter adapter = (MySubscriptRecyclerViewAdapter) recyclerView.getAdapter();
                adapter.syncSelection(subscribeItems);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
