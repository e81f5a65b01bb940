/*
 * Shows a paged article feed with a header grid of column tabs above it. SwipeRefreshFragment
 * drives loading through createRequest, createLoadMoreRequest, processResponse and hasNextPage.
 * Refreshing responses also replace the tabs, and later pages use the last article id as the
 * cursor. The adapter shows and hides a back-to-top button as particular rows are bound, and a tap
 * on the button scrolls to the top and hides it.
 */
package cn.pririrex.www.functions.home.columns;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.entities.home.ColumnsFeed;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;
import cn.pririrex.www.entities.home.AdditionInfo;
import cn.pririrex.www.listener.OnItemClickListener;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainColumnsFragment extends SwipeRefreshFragment<cn.pririrex.www.entities.home.ColumnsFeed, MainColumnsFragmentAdapter> {


    /**
     * Adapter for the tab grid in the list header. It is created in addTabHeader, so initData must
     * run before any response reaches processResponse.
     */
    private CoinRecyclerViewIndicatorAdapter tabAdapter;

    private ImageView backToTopButton;

    @Override
    public MainColumnsFragmentAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_newslist;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // super.initData has to come first, because query, recyclerView and adapter are used right
        // after it.
        super.initData(savedInstanceState);
        backToTopButton = (ImageView) query.id(R.id.top).getView();
        // A tap scrolls smoothly to the first row and hides the button at once, without waiting
        // for the adapter's onHide.
        backToTopButton.setOnClickListener(v -> {
            recyclerView.smoothScrollToPosition(0);
            v.setVisibility(View.GONE);
        });

        adapter.setListener(new ScrollVisibilityListener() {
            @Override
            public void onShow() {
                backToTopButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                backToTopButton.setVisibility(View.GONE);
            }
        });
        addTabHeader();
    }


    private void addTabHeader() {
        Context context = recyclerView.getContext();
        // Inflated with the list as parent but not attached, so its layout params fit the
        // RecyclerView. addHeaderView attaches it below.
        View header = LayoutInflater.from(context).inflate(R.layout.item_horizontal_tab3, recyclerView, false);
        RecyclerView tabRecyclerView = header.findViewById(R.id.tabRecyclerView);
        // Tabs are laid out four per row, with 9dp of vertical padding converted to pixels by
        // CommonUtils.dpToPx.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(tabRecyclerView.getContext(), 4);
        tabRecyclerView.setLayoutManager(gridLayoutManager);
        tabRecyclerView.setPadding(0, CommonUtils.dpToPx(context, 9.0), 0, CommonUtils.dpToPx(context, 9.0));
        // Starts empty; processResponse fills it on each refreshing response.
        tabAdapter = new CoinRecyclerViewIndicatorAdapter(new ArrayList<AdditionInfo>());
        tabAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any failure, such as a non-AdditionInfo entry or a failed activity start, is
                // printed and the click is ignored.
                try {

                    AdditionInfo item = (AdditionInfo) o;
                    // An entry with an empty id opens the full column list. Any other id opens
                    // that column's detail screen, with the id as the "id" extra.
                    if(StringUtils.isEmpty(item.getId())){
                        //更多
                        context.startActivity(new Intent(context, ColumnsListActivity.class));
                    }else{
                        context.startActivity(new Intent(context, ColumnsDetailActivity.class).putExtra("id",item.getId()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tabRecyclerView.setAdapter(tabAdapter);
        adapter.addHeaderView(header);

    }

    public MainColumnsFragmentAdapter buildAdapter() {
        List<MultiItemEntity> data = new ArrayList<>();
        return new MainColumnsFragmentAdapter(data, getContext());
    }



    @Override
    public Call<ColumnsFeed> createRequest() {
        return ApiClient.getInstance().getCmsApi().getHomeColumns();
    }

    @Override
    public Call<ColumnsFeed> createLoadMoreRequest() {
        // Pages after the first send the id of the last ArticleItem shown, or an empty string when
        // there is none.
        return ApiClient.getInstance().getCmsApi().getHomeColumnsMore(adapter.getLastNewsId());

    }

    @Override
    public void processResponse(Response<ColumnsFeed> response, boolean isFreshing) {
        if(isFreshing){
            // Tabs are replaced only on a refresh, so loading more pages keeps the current tab
            // grid. The body must be non-null.
            tabAdapter.replaceData(response.body().getTabs4Columns());
        }
        adapter.addData(response.body().getItemList(isFreshing));
    }

    @Override
    public boolean hasNextPage(Response<ColumnsFeed> response) {
        // A null response stops paging. Otherwise a positive residue means more items remain.
        return response != null && response.body().getResidue()>0;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

}
