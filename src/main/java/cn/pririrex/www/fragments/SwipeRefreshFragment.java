package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
 * A swipe-refresh list fragment for common use cases.
 * Every subclass of this fragment should know about a <tt>Network request</tt>
 * and the corresponding <tt>bean class</tt> of the request.
 * 
 *
 * @param <T> Type of the response body.
 * @param <K> BaseMultiItemQuickAdapter are been used in the list.
 */
public abstract class SwipeRefreshFragment<T,K extends BaseMultiItemQuickAdapter> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected K adapter;
    protected ProgressDialog progressDialog;
    /**
     * True while a refresh is in flight and false once a load-more request is sent. The shared
     * callback uses it to decide whether a response replaces or appends data.
     */
    protected boolean isFirstPage = true;
    /**
     * Whether the content data of the fragment had been load. Being related
     * with {@link #isLazyLoad}
     */
    private boolean dataLoaded = false;

    /**
     * The empty hint text view which displaying as {@linkplain R.string#loading}
     * or {@linkplain R.string#load_empty} when content data is empty.
     */
    protected TextView emptyHint;

    /**
     * The bundle for lazy loading the data and this bundle will be pass to the method
     * {@link #loadFragmentData(Bundle)}
     */
    private Bundle pendingBundle;

    /**
     * In lazy mode, loading waits until the fragment is visible. savedInstanceState is kept in
     * pendingBundle for that later call.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(getLayoutId());
        if(isLazyLoad()) {
            if(getUserVisibleHint() && !dataLoaded){
                loadFragmentData(savedInstanceState);
            }else{
                pendingBundle = savedInstanceState;
            }
        }else {
            loadFragmentData(savedInstanceState);
        }
    }

    /**
     * dataLoaded is set first so that a loadIfVisible arriving during setup cannot load a second
     * time.
     */
    protected void loadFragmentData(Bundle savedInstanceState){
        dataLoaded = true;
        initRefreshAndRecycler();
        initAdapter();
        if(shouldPostLoad()){
            // Posting defers the first refresh until after layout. The isAdded check skips it if
            // the fragment was detached in the meantime.
            recyclerView.post(()->{
                if(isAdded())
                    refreshData();
            });
        }
    }

    /**
     * Return whether to refreshData the content data of the fragment. If it
     * return true, then {@link #refreshData} would be called post {@link #loadFragmentData(Bundle)}
     * has done.
     *
     * @return whether to refreshData the content data of the fragment
     */
    protected boolean shouldPostLoad(){
        return true;
    }

    protected int getLayoutId(){
        return R.layout.swipe_refresh_layout_recyclerview;
    }

    protected void initRefreshAndRecycler(){
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
    }

    /**Create the {@link RecyclerView.LayoutManager}
     * @return the {@link RecyclerView.LayoutManager}
     * */
    public abstract RecyclerView.LayoutManager createLayoutManager();

    protected void initAdapter(){
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        emptyHint = (TextView) adapter.getEmptyView().findViewById(R.id.EmptyHint);
    }

    public abstract K createAdapter();

    /**
     * 添加分割线
     * @param width 宽度
     */
    public void addDividerDecoration(int width) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.newDivider6))
                .size(width)
                .build());
    }



    /**
     * Refresh data. It would be called when user firstly entry the page.
     */
    public void refreshData(){
        // Measuring first gives the layout a size, so the refresh spinner can show even when
        // refresh starts before the first layout pass.
        refreshLayout.measure(0,0);
        refreshLayout.setRefreshing(true);
        // Load-more is blocked during a refresh so the two requests, which share one callback and
        // the isFirstPage flag, cannot overlap.
        adapter.setEnableLoadMore(false);
        isFirstPage = true;
        emptyHint.setText(getString(R.string.loading));
        createRequest().enqueue(callback);
    }

    public abstract Call<T> createRequest();

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh stays disabled until finishLoading runs, for the same reason as above.
        refreshLayout.setEnabled(false);
        // createLoadMoreRequest is called twice: once to test and once to enqueue. A null result
        // means there is no further page.
        if(createLoadMoreRequest() != null) {
            createLoadMoreRequest().enqueue(callback);
            // Set right after enqueue on the main thread, so the flag is already false before the
            // callback runs.
            isFirstPage = false;
        }else{
            adapter.loadMoreEnd(isLoadMoreEnd());
            finishLoading();
        }
    }

    /**
     * Create a request to get nextPage data
     * @return the request to load next page data
     */
    public abstract Call<T> createLoadMoreRequest();

    /**
     * Set end state of the loadMore
     * @return whether to show end state
     */
    protected boolean isLoadMoreEnd(){
        return false;
    }


    /**
     * finishLoading runs first, so the spinner stops even if processResponse throws later.
     */
    private void handleResponse(Response<T> response) throws Exception{
        finishLoading();
        if(isFirstPage) {
            if (!keepExistingData()) {
                adapter.replaceData(new ArrayList<>());
            }
            // The load-more listener is bound again only when another page exists.
            if (hasNextPage(response))
                adapter.setOnLoadMoreListener(this, recyclerView);
        }
        processResponse(response,isFirstPage);

        if(hasNextPage(response)) {
            // Only a later page has a load-more in progress to complete. When there is no next
            // page, the end state is shown whichever page this was.
            if(!isFirstPage)
                adapter.loadMoreComplete();
        }else
            adapter.loadMoreEnd(isLoadMoreEnd());
    }

    /**
     * Return boolean to identify whether has got next page data
     * @param response the response which contains a page of data
     * @return whether has got next page data
     * */
    public abstract boolean hasNextPage(Response<T> response);

    /**
     * Re-enables the swipe that onLoadMoreRequested disabled. Load-more is switched back on only
     * after a first-page load.
     */
    private void finishLoading(){
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        if(isFirstPage)
            adapter.setEnableLoadMore(true);
    }

    protected void showEmptyText(){
        // Posted and guarded with isAdded, because getString throws once the fragment is detached.
        emptyHint.post(()->{
            if(isAdded())
                emptyHint.setText(getString(R.string.load_empty));
        });
    }

    /**
     * One callback serves both refresh and load-more; isFirstPage tells the two apart.
     */
    private ResponseCallback<T> callback = new  ResponseCallback<T>(){
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if(progressDialog != null) progressDialog.dismiss();
            adapter.loadMoreFail();
            finishLoading();
            if(isAdded())
                bindEmptyClick(isFirstPage);
            showEmptyText();
        }

        @Override
        protected void responseFail(Response<T> response) {
            super.responseFail(response);
            if(progressDialog != null) progressDialog.dismiss();
            adapter.loadMoreFail();
            finishLoading();
            bindEmptyClick(isFirstPage);
            showEmptyText();
        }

        @Override
        protected void responseSuccessful(Response<T> response) {
            super.responseSuccessful(response);
            if(progressDialog != null) progressDialog.dismiss();

            // Exceptions from subclass processing are printed, and loading state is already reset
            // by then. A failed later page is marked as a load-more failure so it can be retried.
            try {
                handleResponse(response);
            }catch (Exception e){
                e.printStackTrace();
                if(!isFirstPage)
                    adapter.loadMoreFail();
            }
        }
    };

    /**
     * Process the response body data. Notify data to the adapter.
     *
     * <p>notice: u can insert all data to the adapter at here, and call <tt> notifyDataSetChanged</tt>.
     * It's may worse the user experience, Because the list load data repeatedly.<p/>
     *
     * @param response response including datas
     * @param isFirstPage whether the data is the first page date for the adapter
     */
    public abstract void processResponse(Response<T> response, boolean isFirstPage);

    /**
     * Bind the click event of the empty hint view
     * @param isFirstPage whether the data is the first page date for the adapter
     */
    public void bindEmptyClick(boolean isFirstPage){
        // Any tap on the empty hint retries a full first-page refresh, whatever the isFirstPage
        // value.
        emptyHint.setOnClickListener(v->{
            refreshData();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads its data again.
        dataLoaded = false;
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Retain the existing data in the adapter. As default, when refresh data, would clear
     * the existing data in the adapter, but would return true when this method is invoked.
     * @return whether to retain the existing data in the adapter
     */
    protected boolean keepExistingData(){
        return false;
    }

    /**
     * Return whether this fragment should lazy to load the content data. If true, the content data
     * would be load when {@link #setUserVisibleHint(boolean)} is invoked
     * @return whether this fragment should lazy to load the content data
     */
    protected boolean isLazyLoad(){
        return false;
    }

    /**
     * If this fragment should load data lazily, This method would be invoked when the first frame
     * of the fragment is visible.
     *
     * @param isVisibleToUser Whether the fragment is visible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    public void loadIfVisible(){
        // getContentView is null until initData has set the layout. This is needed because
        // setUserVisibleHint can be called before the view exists.
        if(getUserVisibleHint() && !dataLoaded //data have not loaded
                && getContentView() != null)   //view has initialized
            loadFragmentData(pendingBundle);
    }
}
