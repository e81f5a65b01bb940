/*
 * Football news list built on SwipeRefreshFragment; it matches the basketball list except for its
 * endpoints and detail screen. initData runs the base setup, links a back-to-top image to the
 * adapter's show and hide callbacks, and puts a horizontal tab strip in the list header. Every
 * TabsFeed response appends its articles, and a refresh also replaces the tab items. Paging
 * continues while the residue is positive, keyed by the last article id in the adapter.
 */
package cn.pririrex.www.functions.home.sportsnews;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.listener.OnItemClickListener;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.home.NewsTab;
import cn.pririrex.www.entities.home.TabsFeed;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;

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
public class MainFootballFragment extends SwipeRefreshFragment {

    private CoinRecyclerViewIndicatorAdapter tabAdapter;

    /**
     * Back-to-top button found in the layout. The adapter's listener shows and hides it, and a tap
     * hides it again.
     */
    public ImageView topImage;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_newslist;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs first; the code below reads the inherited query, recyclerView and adapter.
        super.initData(savedInstanceState);
        topImage = (ImageView) query.id(R.id.top).getView();
        topImage.setOnClickListener(v -> {
            recyclerView.smoothScrollToPosition(0);
            // Hidden immediately on tap, rather than when the adapter's listener fires during the
            // scroll.
            v.setVisibility(View.GONE);
        });
        ((MainFootballFragmentAdapter) adapter).setVisibilityListener(new ScrollVisibilityListener() {
            @Override
            public void onShow() {
                topImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                topImage.setVisibility(View.GONE);
            }
        });
        addTabHeader();
    }

    private void addTabHeader() {
        Context context = recyclerView.getContext();
        // Attach set to false keeps the header out of recyclerView itself; addHeaderView is what
        // places it in the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_tab2, recyclerView, false);
        RecyclerView tabRecycler = view.findViewById(R.id.tabRecyclerView);
        tabRecycler.setLayoutManager(new LinearLayoutManager(tabRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Empty until the first refresh response supplies tabs.
        tabAdapter = new CoinRecyclerViewIndicatorAdapter(new ArrayList<>());
        tabAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // If the tapped item is not a NewsTab, the cast throws and the exception is only
                // printed. A valid tab opens FootballNewsDetailActivity with its id.
                try {
                    NewsTab tab = (NewsTab) data;
                    context.startActivity(new Intent(context, FootballNewsDetailActivity.class)
                            .putExtra("id", tab.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tabRecycler.setAdapter(tabAdapter);
        ((MainFootballFragmentAdapter) adapter).addHeaderView(view);
    }

    public MainFootballFragmentAdapter newAdapter() {
        List<MultiItemEntity> articleItems = new ArrayList<>();
        return new MainFootballFragmentAdapter(articleItems, getContext());
    }


    @Override
    public Call<TabsFeed> createRequest() {
        return ApiClient.getInstance().getCmsApi().getFootballNews();
    }

    @Override
    public Call<TabsFeed> createLoadMoreRequest() {
        // Pages by the id of the last ArticleItem in the adapter; an empty string is sent if there
        // is none.
        return ApiClient.getInstance().getCmsApi().loadMoreFootballNews(((MainFootballFragmentAdapter) adapter).getLatestId());
    }

    @Override
    public void processResponse(Response response, boolean isRefresh) {
        if (isRefresh) {
            // Load-more responses leave the tab strip as it is; only refreshes replace it.
            tabAdapter.replaceData(((TabsFeed) response.body()).getItemList4Tabs());
        }
        ((MainFootballFragmentAdapter) adapter).addData(((TabsFeed) response.body()).getItemList());
    }

    @Override
    public boolean hasNextPage(Response response) {
        // False for a null response. With a residue of 5 it returns true, and with 0 it returns
        // false.
        return response != null && ((TabsFeed) response.body()).getResidue() > 0;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
