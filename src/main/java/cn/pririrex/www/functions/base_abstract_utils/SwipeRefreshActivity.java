/*
 * Base activity for a pull-to-refresh list whose pages come from Retrofit calls, shown through a
 * BaseMultiItemQuickAdapter. Subclasses supply the layout manager, adapter, first and next page
 * calls, data handling and the hasMoreData test. Every request goes through one shared
 * ResponseCallback. The isPullRefresh flag tells handleResponse whether a reply is a first page or
 * an appended page. onCreate sets the layout, then views, then the adapter, because the first load
 * needs the adapter and its empty hint view.
 */
package cn.pririrex.www.functions.base_abstract_utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.manager.CustomLoadMoreView;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 封装了SwipeRefreshActivity基础操作并集成网络请求的类
 */

public abstract class SwipeRefreshActivity<T, K extends BaseMultiItemQuickAdapter> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected K adapter;
    /**
     * True for first page loads; it is set false only after a next page call is enqueued, and both
     * the callback and finishRefresh read it.
     */
    protected boolean isPullRefresh = true;
    /**
     * Set by disableRefresh so that finishRefresh never re-enables the swipe gesture.
     */
    protected boolean refreshLocked = false;
    /**
     * Never created here; the callback dismisses it only if a subclass has set it.
     */
    protected ProgressDialog progressDialog;
    protected TextView emptyHintView;

    /**
     * Both failure paths mark load-more as failed, stop the spinner and turn the empty hint into a
     * tap-to-retry control.
     */
    private ResponseCallback<T> requestCallback = new ResponseCallback<T>() {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            finishRefresh();
            setEmptyRetryListener();
        }
        @Override
        protected void responseFail(Response<T> response) {
            super.responseFail(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            finishRefresh();
            setEmptyRetryListener();
        }
        @Override
        protected void responseSuccessful(Response<T> response) {
            super.responseSuccessful(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Exceptions from handleResponse, including the subclass's handleData, are printed and
            // not rethrown.
            try {
                handleResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initViews();
        initAdapter();
        if (shouldRefreshOnCreate()) {
            // Posted so it runs after the current message, once the views are attached; the layout
            // is measured first because it has not been laid out when onCreate queues this.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.measure(0, 0);
                    swipeRefreshLayout.setRefreshing(true);
                    loadFirstPage();
                }
            });
        }
    }

    protected boolean shouldRefreshOnCreate() {
        return true;
    }

    protected int getLayoutResId() {
        return R.layout.swipe_refresh_layout_recyclerview;
    }

    /**
     * 默认的刷新样式
     */
    protected void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so a next page request cannot overlap
                // it; finishRefresh turns it back on.
                adapter.setEnableLoadMore(false);
                isPullRefresh = true;
                getFirstPageCall().enqueue(requestCallback);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
    }

    protected void initAdapter() {
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        // The empty view layout must contain an EmptyHint TextView; loadFirstPage and
        // setEmptyRetryListener use it without a null check.
        emptyHintView = (TextView) adapter.getEmptyView().findViewById(R.id.EmptyHint);
    }

    public void loadFirstPage() {
        adapter.setEnableLoadMore(false);
        isPullRefresh = true;
        // After a successful first page, this text is replaced by the empty-list text one second
        // later.
        emptyHintView.setText(getString(R.string.loading));
        getFirstPageCall().enqueue(requestCallback);
    }

    public void addDivider(int heightInDP) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .color(getResources().getColor(R.color.newDivider6))
                .size(heightInDP)
                .build());
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract K createAdapter();

    public abstract Call<T> getFirstPageCall();

    public abstract Call<T> getNextPageCall();

    public abstract void handleData(Response<T> response, boolean isPullRefresh);

    public abstract boolean hasMoreData(Response<T> response);


    @Override
    public void onLoadMoreRequested() {
        // Swiping is off while a next page loads; finishRefresh re-enables it unless refreshLocked
        // is set.
        swipeRefreshLayout.setEnabled(false);
        // getNextPageCall is invoked twice, once to test for null and once to enqueue, so it must
        // return a fresh, usable call each time.
        if (getNextPageCall() != null) {
            getNextPageCall().enqueue(requestCallback);
            isPullRefresh = false;
        } else {
            // A null next page call is treated as the end of the list.
            adapter.loadMoreEnd(isLoadEndGone());
            finishRefresh();
        }
    }

    /**
     * For example, a first page where hasMoreData is false clears the old items, passes the reply
     * to handleData, then calls loadMoreEnd(isLoadEndGone()), which shows the end footer by
     * default.
     */
    private void handleResponse(Response<T> response) throws Exception {
        finishRefresh();
        if (isPullRefresh) {
            if (!isTranslucentOrFloating()) {
                adapter.replaceData(new ArrayList());
            }
            emptyHintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyHintView.setText(getString(R.string.load_empty));
                }
            }, 1000);

            if (hasMoreData(response))
                adapter.setOnLoadMoreListener(this, recyclerView);
        }

        handleData(response, isPullRefresh);

        if (hasMoreData(response)) {
            // First pages skip loadMoreComplete because load-more was off during the refresh and
            // finishRefresh has just turned it back on.
            if (!isPullRefresh)
                adapter.loadMoreComplete();
        } else {
            //默认to the end
            adapter.loadMoreEnd(isLoadEndGone());
        }
    }

    /**
     * Passed as the gone flag of loadMoreEnd.
     */
    protected boolean isLoadEndGone() {
        return false;
    }

    private void finishRefresh() {
        if (!refreshLocked) {
            swipeRefreshLayout.setEnabled(true);
        }
        swipeRefreshLayout.setRefreshing(false);
        // Only first page loads turned load-more off, so only they turn it back on.
        if (isPullRefresh) {
            adapter.setEnableLoadMore(true);
        }

    }

    public void setEmptyRetryListener() {
        emptyHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
    }

    /**
     * 下拉刷新成功时是否保留原来的数据，返回false时先清空原来的数据
     */
    protected boolean isTranslucentOrFloating() {
        return false;
    }

    protected void disableRefresh() {
        // finishRefresh checks this lock, so the gesture stays off after later loads.
        refreshLocked = true;
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(null);
    }

    protected void disableLoadMore(){
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(null,recyclerView);
    }
}
