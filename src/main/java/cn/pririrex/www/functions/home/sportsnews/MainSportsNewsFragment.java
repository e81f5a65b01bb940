/*
 * General sports news list with a category tab strip above it. initData fetches the tab list, and
 * its callback fills the strip and starts the first data load. Tapping a tab stores its category,
 * scrolls the strip and refreshes. The request methods pick the all-news or per-category endpoint
 * from that stored category, and load-more passes the id of the last item in the list.
 * Pull-to-refresh reloads the tabs alongside the base refresh and leaves the current category
 * unchanged.
 */
package cn.pririrex.www.functions.home.sportsnews;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.listener.OnItemClickListener;
import cn.pririrex.www.entities.NewsPage;
import cn.pririrex.www.entities.TabList;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.RecyclerViewIndicatorAdapter;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainSportsNewsFragment extends SwipeRefreshFragment {

    private RecyclerViewIndicatorAdapter tabAdapter;
    /**
     * Empty means all news. It is set from the tapped tab and read by both request methods.
     */
    private String category = "";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_sports_news;
    }

    @Override

    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        RecyclerView tabRecycler = (RecyclerView) query.id(R.id.tabRecyclerView).getView();
        tabRecycler.setBackgroundResource(R.color.White);
        tabRecycler.setLayoutManager(new LinearLayoutManager(tabRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new RecyclerViewIndicatorAdapter();
        tabAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Stored before refreshData, so the new request uses this category.
                category = ((ActiveItem) data).getCategory();
                LinearLayoutManager layoutManager = (LinearLayoutManager) tabRecycler.getLayoutManager();
                // True when the strip's last tab is at least partly on screen.
                boolean isItemVisible = layoutManager.findLastVisibleItemPosition() == tabAdapter.getItemCount() - 1;
                if (!isItemVisible) {
                    // Away from the end, scrolls one past the tapped tab so the next tab comes
                    // into view.
                    tabRecycler.smoothScrollToPosition(position + 1);
                } else {
                    // At the end, scrolls to one before the tapped tab. Positions 0 and 1 both go
                    // to 0, and tapping 4 goes to 3.
                    tabRecycler.smoothScrollToPosition(position > 1 ? position - 1 : 0);
                }
                refreshData();
            }
        });
        tabRecycler.setAdapter(tabAdapter);
        ApiClient.getInstance().getDcApi().getNewsTabs().enqueue(new ResponseCallback<TabList>() {
            @Override
            protected void responseSuccessful(Response<TabList> response) {
                super.responseSuccessful(response);
                tabAdapter.setItems(response.body().getTabs());
                // Starts a data load once the tabs are set.
                refreshData();
            }
        });
    }

    public MainSportsNewsAdapter newAdapter() {
        List<MultiItemEntity> res = new ArrayList<>();
        return new MainSportsNewsAdapter(res, getActivity(), recyclerView);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refetches the tabs without calling refreshData, so the strip updates while category
        // stays as it was.
        ApiClient.getInstance().getDcApi().getNewsTabs().enqueue(new ResponseCallback<TabList>() {
            @Override
            protected void responseSuccessful(Response<TabList> response) {
                super.responseSuccessful(response);
                tabAdapter.setItems(response.body().getTabs());
            }
        });
    }

    @Override
    public Call<NewsPage> createRequest() {
        // A category x is sent as ".x"; an empty category selects the unfiltered endpoint.
        return StringUtils.isEmpty(category) ?
                ApiClient.getInstance().getDcApi().getNews() : ApiClient.getInstance().getDcApi().getNewsByCategory("." + category);
    }

    @Override
    public Call<NewsPage> createLoadMoreRequest() {
        // Reads the adapter through recyclerView. An empty list, or a last entry that is not an
        // article, yields an empty id.
        String lastId = ((MainSportsNewsAdapter) recyclerView.getAdapter()).getLatestId();
        return StringUtils.isEmpty(category) ? ApiClient.getInstance().getDcApi().loadMoreNews(lastId)
                : ApiClient.getInstance().getDcApi().loadMoreNewsByCategory("." + category, lastId);
    }

    @Override
    public void processResponse(Response response, boolean isRefresh) {
        if (isRefresh) {
            // Anchor the list at the top
            recyclerView.scrollToPosition(0);
        }
        ((MainSportsNewsAdapter) adapter).addData(((NewsPage) response.body()).getItemList());
    }

    @Override
    public boolean hasNextPage(Response response) {
        return response != null && ((NewsPage) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected boolean shouldPostLoad() {
        // Returns false; the first load in this class is started from the tab callback in
        // initData.
        return false;
    }
}
