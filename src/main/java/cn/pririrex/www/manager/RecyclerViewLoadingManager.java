/*
 * Drives a pull-to-refresh, load-more UltimateRecyclerView from one of two kinds of source. A
 * ListDataSource is fetched with OkHttp by URL. Its first page's raw body is cached in preferences
 * under the source's key and shown from that cache before the network answer arrives. The network
 * body replaces it only when it differs or the source asks to refresh. A PagedListProvider
 * supplies Retrofit calls whose results go through PageCallback, and AjaxPageCallback applies
 * AndroidQuery results the same way. Page value 100 is what first-load paths pass and 200 what
 * load-more paths pass; most view changes are posted so they run on the UI thread.
 */
package cn.pririrex.www.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Data loading management component for RecyclerView lists
 */
public class RecyclerViewLoadingManager 
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{
    private Context context;
    private UltimateRecyclerView recyclerView;
    /**
     * Set only by the ListDataSource constructor and null otherwise; setupLoadMore, onRefresh and
     * onClick branch on whether this or pagedSource is non-null.
     */
    private ListDataSource dataSource;
    /**
     * Each manager builds its own OkHttp client, used by fetchData and requestUrl.
     */
    private OkHttpClient httpClient;
    /**
     * Set only by the PagedListProvider constructor and null otherwise.
     */
    private PagedListProvider pagedSource;

    /**
     * AndroidQuery callback for a PagedListProvider: building it turns the refresh indicator on,
     * and the result stops the indicator, checks for an error, then parses and applies the page.
     */
    public class AjaxPageCallback extends AjaxCallback<String> {
        private int page;

        public AjaxPageCallback(int page){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(true);
                }
            });
            this.page = page;
        }

        /** Sends every entry of {@code cookies} as a cookie of the request. */
        public AjaxPageCallback cookies(java.util.Map<String, String> cookies) {
            for (java.util.Map.Entry<String, String> entry : cookies.entrySet()) {
                cookie(entry.getKey(), entry.getValue());
            }
            return this;
        }

        @Override
        public void callback(String url, String object, AjaxStatus status) {
            onAjaxResult(url, object, status);
        }

        public void onAjaxResult(String url, String body, AjaxStatus status) {
            // AndroidQuery's own callback handling runs first, before the indicator is stopped and
            // the page applied.
            super.callback(url, body, status);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(false);
                }
            });

            // onAjaxError receives the body here, so a null body or an error status ends the call
            // with nothing applied, after either clearing the adapter or showing a network-error
            // toast.
            if (onAjaxError(body, status)) {
                return;
            }

            applyPage(body, page);
        }

        /**
         * Parses and applies on the UI thread; setupLoadMore runs after parseJson, so the listener
         * follows hasNextPage as it stands after parsing. Any exception, including one from
         * parsing, is printed and nothing further is applied.
         */
        private void applyPage(final String json, final int page) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        List list = pagedSource.parseJson(json, page);
                        setupLoadMore(page);

                        // A first page with a data count of 0 or less only clears the provider's
                        // data and leaves the current adapter in place; any page value other than
                        // 100 or 200 is parsed but not applied.
                        switch (page) {
                            case 100:
                                if (pagedSource.getDataCount() <= 0) {
                                    pagedSource.clearData();

                                } else {
                                    RecyclerViewBaseAdapter adapter =
                                          pagedSource.createAdapter(list);
                                    recyclerView.setAdapter(adapter);
                                }
                                break;
                            case 200:
                                pagedSource.appendData(list);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * OkHttp callback for a ListDataSource: successful bodies go to handleBody, and failures fall
     * back to the cached first page.
     */
    class RawPageCallback implements okhttp3.Callback {
        private int page;

        public RawPageCallback(int page) {
            this.page = page;
        }

        @Override
        public void onFailure(okhttp3.Call call, IOException exception) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("RVLoading", "loadingError");
                    setupLoadMore(page);
                    String cached = getCachedUrl();
                    switch (page) {
                        case 100:
                            if (cached != null) {
                                handleBody(cached, page);
                            } else {
                                recyclerView.setAdapter(null);
                                recyclerView.setRefreshing(false);
                            }
                            break;
                        case 200:
                            recyclerView.setRefreshing(false);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                }
            });

           Log.i("RVLoading", "succeed");

            try{
                // A non-2xx status is routed to onFailure, so it falls back to the cache like a
                // network error.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read here on OkHttp's thread; handleBody then applies it on the UI
                // thread.
                handleBody(response.body().string(), page);
            }catch (Exception e){
                e.printStackTrace();
                // Any exception is passed on as an IOException, wrapped when it is not one, so
                // onFailure can take it.
                onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
            }
        }

        /**
         * Parses only a body that is valid JSON; a parse exception leaves data null. For page 100
         * it keeps, replaces or clears the list by comparing with the cached body. Example:
         * loadData shows cached body A with no adapter yet, so A is stored and an adapter is
         * created. If the network then returns the same A and isRefresh is false, nothing changes.
         * A different body B is stored and gets a new adapter, or with isRefresh its data is added
         * to the current adapter.
         */
        private void handleBody(final String body, final int page) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("RVLoading", "0");
                    Object data = null;
                    if(CommonUtils.isValidJson(body)){
                        try {
                            data = dataSource.parseData(body, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    switch (page) {
                        case 100:
                            // Read before any write below, so the comparison is against the
                            // previously stored body.
                            String cached = PrefUtils.getString(context, dataSource.getCacheKey(), "");
                            // The adapter is set in a further post, so setupLoadMore below still
                            // sees no adapter attached.
                            if (recyclerView.getAdapter() == null && data != null) {
                                PrefUtils.putString(context, dataSource.getCacheKey(), body);
                                final RecyclerViewBaseAdapter adapter = dataSource.createAdapter(data);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.setAdapter(adapter);
                                    }
                                });
                            } else {
                                if(!body.equals(cached) || dataSource.isRefresh()){
                                    if(data!=null){
                                        PrefUtils.putString(context, dataSource.getCacheKey(), body);
                                        if(dataSource.isRefresh() ){
                                            if(recyclerView.getAdapter() instanceof DataAppender){
                                                ((DataAppender)recyclerView.getAdapter()).addData(data);
                                            }
                                            // The data is only added when the adapter implements
                                            // DataAppender; the change notification is sent either
                                            // way.
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                        }else{
                                            RecyclerViewBaseAdapter adapter = dataSource.createAdapter(data);
                                            recyclerView.setAdapter(adapter);
                                        }
                                    }else{
                                        // A changed body that yields no data removes the list.
                                        recyclerView.setAdapter(null);
                                    }
                                }else{
                                    // An unchanged body with data keeps the current adapter
                                    // untouched; an unchanged body without data removes it.
                                    if (data == null) {
                                        recyclerView.setAdapter(null);
                                    }
                                }
                            }
                            break;
                        case 200:
                            // For a further page the parsed data is not passed on here; only a
                            // change notification is sent to the existing adapter.
                            recyclerView.getAdapter().notifyDataSetChanged();
                            break;
                    }
                    // Runs for every page value after this runnable's adapter changes, then the
                    // indicator is stopped.
                    setupLoadMore(page);
                    recyclerView.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Retrofit callback for a PagedListProvider, with the same first-page and further-page
     * handling as applyPage but taking the response body object.
     */
    public class PageCallback implements Callback {
        private int page;

        public PageCallback(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(Call call, Response response) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(false);
                    // Checked on every response; it only shows a toast, and the body is still
                    // processed.
                    if (!CommonUtils.isNetworkAvailable(MyApplication.appContext)) {
                        ToastUtils.show(MyApplication.appContext, "没有网络链接");
                    }
                    // A null body skips parsing and setupLoadMore, so the load-more state stays as
                    // it was.
                    if (response.body() != null) {

                        List list = pagedSource.parseBody(response.body(), page);
                        setupLoadMore(page);

                        switch (page) {
                            case 100:
                                // An empty first page clears the provider's data but keeps the
                                // current adapter.
                                if (pagedSource.getDataCount() <= 0) {
                                    pagedSource.clearData();

                                } else {
                                    RecyclerViewBaseAdapter adapter =
                                            pagedSource.createAdapter(list);
                                    recyclerView.setAdapter(adapter);
                                }
                                break;
                            case 200:
                                pagedSource.appendData(list);
                                break;
                        }
                    }

                }
            });
        }

        /**
         * Stops the indicator and shows a retry toast; the load-more listener is not touched.
         */
        @Override
        public void onFailure(Call call, Throwable throwable) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(false);
                }
            });
            ToastUtils.show(MyApplication.appContext, "网络出错，请稍后重试");
        }
    }

    /**
     * Cookies come from DialogUtils.buildRequestParams; the refresh indicator is turned on as soon
     * as the callback is built.
     */
    public AjaxPageCallback createAjaxCallback(int page) {
        AjaxPageCallback callback = new AjaxPageCallback(page);
        callback.cookies(DialogUtils.buildRequestParams(context));
        return callback;
    }

    /**
     * Used with 100 by fetchData and 200 by requestUrl; loadData and refreshData also use a new
     * instance just for its handleBody.
     */
    public RawPageCallback createOkHttpCallback(int page) {
        return new RawPageCallback(page);
    }

    /**
     * Used for every PagedListProvider request: 100 from onRefresh and onClick, 200 from the
     * load-more listener.
     */
    public PageCallback createRetrofitCallback(int page) {
        return new PageCallback(page);
    }

    /**
     * Paged form: a vertical list with dividers; dataSource stays null.
     */
    public RecyclerViewLoadingManager(PagedListProvider pagedSource,
                        UltimateRecyclerView recyclerView,
                        Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.pagedSource = pagedSource;
        httpClient = new OkHttpClient();

        setupRecycler(true);
    }

    /**
     * URL form: the same list setup without dividers; pagedSource stays null, and nothing is
     * requested until loadData or requestData is called.
     */
    public RecyclerViewLoadingManager(
            ListDataSource dataSource,
            UltimateRecyclerView recyclerView,
            Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.dataSource = dataSource;
        httpClient = new OkHttpClient();

        setupRecycler(false);
    }

    /**
     * This manager becomes both the swipe-refresh listener and the empty view's click listener, so
     * pulling down calls onRefresh and tapping the empty view calls onClick.
     */
    private void setupRecycler(boolean withDivider) {
        recyclerView.setLayoutManager(
              new ScrollSmoothLineaerLayoutManager(
                      context, LinearLayoutManager.VERTICAL,
                      false, 300));
        recyclerView.enableDefaultSwipeRefresh(true);

        if (withDivider) {
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(context)
                            .color(context.getResources().getColor(R.color.newDivider4))
                            .build());
        }

        recyclerView.setDefaultOnRefreshListener(this);
        // getEmptyView must return a view here; onClick reacts only to the emptyLayout id.
        recyclerView.getEmptyView().setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

        // For a provider, the first call is enqueued as page 100 and the loading-more flag is
        // cleared.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (pagedSource != null) {
                    recyclerView.setRefreshing(true);
                    if (pagedSource.getFirstCall() != null) {
                        pagedSource.getFirstCall().enqueue(createRetrofitCallback(
                              100));
                    }
                    pagedSource.setLoadingMore(false);
                }
                // For dataSource this only resets paging; the source's resetPaging starts the
                // request.
                if (dataSource != null) {
                    dataSource.resetPaging();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only emptyLayout is handled: it repeats the first load through the provider's first
        // call, or through loadData, which shows the cache before fetching.
        switch (v.getId()) {
            case R.id.emptyLayout:
                if (pagedSource != null) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setRefreshing(true);
                        }
                    });
                    if (pagedSource.getFirstCall() != null) {
                        pagedSource.getFirstCall().enqueue(createRetrofitCallback(
                              100));
                    }
                    pagedSource.setLoadingMore(false);
                }

                if (dataSource != null) {
                    loadData(RequestType.GET);
                }


                break;
        }
    }

    /**
     * Returns true when a load-more listener is installed: at once for a provider that
     * hasNextPage, in a post for a data source that hasMore. Otherwise load-more is turned off and
     * false is returned. Example: a page-200 reply for which hasNextPage is false shows the
     * nothing-more toast, while a page-100 reply in the same state does not.
     */
    protected boolean setupLoadMore(final int page) {
        if (pagedSource != null && pagedSource.hasNextPage()) {
            recyclerView.reenableLoadmore();
            recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, int maxLastVisiblePosition) {

                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setRefreshing(true);
                        }
                    });
                    // requestPage is called once to test for null and again to get the call to
                    // enqueue; setPageState then records the counts whether or not a request was
                    // made.
                    if(pagedSource.requestPage(itemsCount,
                          maxLastVisiblePosition) != null){
                        pagedSource.requestPage(itemsCount,
                              maxLastVisiblePosition).enqueue(
                                    createRetrofitCallback(
                                          200));
                    }

                    pagedSource.setPageState(itemsCount,
                          maxLastVisiblePosition);
                }
            });
        }
        else if(dataSource != null && dataSource.hasMore()){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.reenableLoadmore();
                    recyclerView.setOnLoadMoreListener(
                          new UltimateRecyclerView.OnLoadMoreListener() {
                        @Override
                        public void loadMore(int itemsCount,
                                             int maxLastVisiblePosition) {
                            // buildUrl turns the counts into a URL; requestUrl resolves it through
                            // fetchUrl and loads it as page 200.
                            requestUrl(RequestType.GET,
                                  dataSource.buildUrl(itemsCount,
                                          maxLastVisiblePosition)
                            );
                        }
                    });
                }
            });
        }
        else {
            // disableLoadmore is skipped while no adapter is attached.
            if (recyclerView.getAdapter() != null) {
                recyclerView.disableLoadmore();
            }
            if (page == 200) {
                ToastUtils.show(context, R.string.NothingMore);
            }
            return false;
        }
        return true;
    }

    /**
     * The cached first page, if any, is shown at once, and the network fetch then replaces it only
     * if the body differs.
     */
    public void loadData(RequestType type) {
        // getCachedUrl returns an empty string instead of null, so an isEmpty check covers the
        // no-cache case.
        String cached = getCachedUrl();
        if (!cached.isEmpty()) {
            // The cache is applied in a post, queued before the request that fetchData posts.
            createOkHttpCallback(100).handleBody(cached,
                  100);
        }
        fetchData(type);
    }

    /**
     * Shows the cached first page again with the indicator on, without any network request;
     * handleBody turns the indicator off.
     */
    public void refreshData() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                String cached = getCachedUrl();
                if (cached != null) {
                    createOkHttpCallback(100).handleBody(cached,
                          100);
                }
            }
        });
    }

    /**
     * Needs a ListDataSource. Only GET sends anything, and POST does nothing. The URL is checked
     * before posting and again inside the post, where the request is built.
     */
    private void fetchData(RequestType type) {

        if(dataSource.getRequestUrl() != null){
            switch (type) {
                case GET:
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(dataSource.getRequestUrl() != null){
                                    recyclerView.setRefreshing(true);
                                    final Request request =
                                            new Request.Builder()
                                                    .url(dataSource.getRequestUrl())
                                                    .build();

                                    // The reply is handled as page 100 by RawPageCallback.
                                    httpClient.newCall(request).enqueue(createOkHttpCallback(100));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    break;
                case POST:
                    break;
            }
        }

    }

    /**
     * Fetches the first page without showing the cache first, unlike loadData.
     */
    public void requestData(RequestType type) {
        fetchData(type);
    }

    /**
     * Loads one further page as page 200. fetchUrl maps the given URL to the one requested, and a
     * null result sends nothing; POST does nothing.
     */
    public void requestUrl(RequestType type, final String url){
        switch (type){
            case GET:
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(dataSource.fetchUrl(url) != null){
                                Request request = new Request.Builder()
                                      .url(dataSource.fetchUrl(url))
                                      .build();
                                httpClient.newCall(request).enqueue(
                                      createOkHttpCallback(200));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case POST:
                break;
        }
    }

    /**
     * Cached first-page body under the data source's cache key, or an empty string when there is
     * none; needs dataSource set.
     */
    private String getCachedUrl() {
        String cached = PrefUtils.getString(context, dataSource.getCacheKey(), "");
        return cached == null ? "": cached;
    }

    /**
     * Returns true when the request failed: the first argument is null (callers pass the body) or
     * status has an error. With no adapter yet, the adapter is set to null again in a post;
     * otherwise the list is kept and a network-error toast is shown.
     */
    public boolean onAjaxError(String url, AjaxStatus status) {
        if (url == null || status.getError() != null) {
            if (recyclerView.getAdapter() == null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(null);
                    }
                });
            }
            else {
                ToastUtils.show(context, R.string.networkError);
            }
            return true;
        }
        return false;
    }

    public enum RequestType {
        GET,
        POST
    }

    /**
     * Contract for the URL-based, cached mode. getRequestUrl gives the first page (null means no
     * request), and buildUrl and fetchUrl give further pages. parseData makes what createAdapter
     * or a DataAppender takes. getCacheKey names the preferences entry, isRefresh chooses merging
     * over a new adapter, and resetPaging is what onRefresh calls.
     */
    public interface ListDataSource<T> {

        RecyclerViewBaseAdapter createAdapter(T data);

        String getRequestUrl();

        String buildUrl(int itemsCount, int maxLastVisiblePosition);

        String fetchUrl(String url);

        boolean isRefresh();

        boolean hasMore();

        void resetPaging();

        T parseData(String body, int page);

        String getCacheKey();
    }

    /**
     * Contract for the Retrofit-paged mode. getFirstCall and requestPage give calls, and null
     * skips the request. parseBody or parseJson turn results into lists, and getDataCount detects
     * an empty first page. appendData and clearData change the held data, and hasNextPage decides
     * whether load-more stays on.
     */
    public interface PagedListProvider<T> {

        void clearData();

        RecyclerViewBaseAdapter createAdapter(List<T> data);

        Call<T> requestPage(int itemsCount, int maxLastVisiblePosition);

        void setPageState(int itemsCount, int maxLastVisiblePosition);

        List<T> parseJson(String body, int page);

        List<T> parseBody(Object body, int page);

        void appendData(List<T> data);

        boolean hasNextPage();

        void setLoadingMore(boolean loading);

        int getDataCount();

        Call<T> getFirstCall();

    }

    /**
     * Implemented by adapters that can take more data in place; handleBody uses it when isRefresh
     * is true.
     */
    public interface DataAppender<T> {
        void addData(T data);
    }
}
