/*
 * Basketball news list that plugs its adapter, layout and network calls into SwipeRefreshFragment.
 * After the base setup in initData, it links a back-to-top image to the adapter's scroll
 * visibility callbacks and adds a horizontal tab strip as the list's header. Each response body is
 * a TabsFeed. A refresh replaces the tab items, and every response appends its articles. A
 * positive residue means another page exists, and that page is fetched with the id of the last
 * article already shown.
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
public class MainBasketballFragment extends SwipeRefreshFragment {

    private CoinRecyclerViewIndicatorAdapter tabAdapter;

    /**
     * Back-to-top button; hidden when tapped, and toggled by the adapter when certain rows are
     * bound.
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
        // Called first, because the lines below use the inherited query, recyclerView and adapter.
        super.initData(savedInstanceState);
        topImage = (ImageView) query.id(R.id.top).getView();
        topImage.setOnClickListener(v -> {
            // Scrolls smoothly to the top and hides the button at once, instead of waiting for the
            // adapter to hide it.
            recyclerView.smoothScrollToPosition(0);
            v.setVisibility(View.GONE);
        });
        ((MainBasketballFragmentAdapter) adapter).setVisibilityListener(new ScrollVisibilityListener() {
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
        // Inflated against recyclerView with attach set to false, so the header gets the list's
        // layout params but is placed in the list only through addHeaderView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_tab2, recyclerView, false);
        RecyclerView tabRecycler = view.findViewById(R.id.tabRecyclerView);
        tabRecycler.setLayoutManager(new LinearLayoutManager(tabRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; processResponse fills it on each refresh.
        tabAdapter = new CoinRecyclerViewIndicatorAdapter(new ArrayList<>());
        tabAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // If the item is not a NewsTab, the cast throws, the exception is printed and no
                // screen opens.
                try {
                    NewsTab tab = (NewsTab) data;
                    context.startActivity(new Intent(context, BasketballNewsDetailActivity.class)
                            .putExtra("id", tab.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tabRecycler.setAdapter(tabAdapter);
        ((MainBasketballFragmentAdapter) adapter).addHeaderView(view);
    }

    public MainBasketballFragmentAdapter newAdapter() {
        List<MultiItemEntity> articleItems = new ArrayList<>();
        return new MainBasketballFragmentAdapter(articleItems, getContext());
    }


    @Override
    public Call<TabsFeed> createRequest() {
        return ApiClient.getInstance().getCmsApi().getBasketballNews();
    }

    @Override
    public Call<TabsFeed> createLoadMoreRequest() {
        // Asks for the page after the last article already in the adapter; when there is no
        // article yet, the id is an empty string.
        return ApiClient.getInstance().getCmsApi().loadMoreBasketballNews(((MainBasketballFragmentAdapter) adapter).getLatestId());
    }

    @Override
    public void processResponse(Response response, boolean isRefresh) {
        if (isRefresh) {
            // Tabs are replaced only on refresh, so load-more pages never change the strip.
            tabAdapter.replaceData(((TabsFeed) response.body()).getItemList4Tabs());
        }
        ((MainBasketballFragmentAdapter) adapter).addData(((TabsFeed) response.body()).getItemList());
    }

    @Override
    public boolean hasNextPage(Response response) {
        // A null response means no next page. Otherwise a residue of 3, for example, allows
        // another load, and a residue of 0 stops paging.
        return response != null && ((TabsFeed) response.body()).getResidue() > 0;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
