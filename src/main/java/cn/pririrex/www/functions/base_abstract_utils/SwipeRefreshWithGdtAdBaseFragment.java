package cn.pririrex.www.functions.base_abstract_utils;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.api.ApiClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.a.TTFeedAdItem;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.splash.TTAdInitializer;
import cn.pririrex.www.greendao.helper.AdvertShowInfoHelper;
import cn.pririrex.www.utils.ResponseCallback;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base of the paged news feeds with feed ads. The layout ({@link #getLayoutId()}) holds the list
 * ({@code R.id.recyclerView}) and may hold {@code R.id.swipe_refresh_layout}. The first page is
 * loaded when the view is built and on every refresh, further pages when the list reaches its end.
 * After a first page, the subclass calls {@link #loadAds()}, which puts feed ads at
 * {@link #getAdPositions()}.
 * <p>
 * Subclasses use one of two sets of names for the same steps; each default below forwards to the
 * other name: createAdapter/getAdapter, initView/setupViews, createFirstPageCall/getCardCall,
 * createNextPageCall/getMoreCall, handleResponse/onDataLoaded, hasMorePages/hasMoreData,
 * createLayoutManager/getLayoutManager, getAdPositions/getInsertPositions and
 * getAdPosIds/getAdPositions(AdType).
 */
public abstract class SwipeRefreshWithGdtAdBaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /** The ad SDK configuration space of the news feeds. */
    private static final String SDK_SPACE = "sdk-stream-all";
    /** Key under which the last shown or failed ad network of the feeds is stored. */
    private static final String AD_SHOW_KEY = "error_advert_type_news_stream";

    /** Both look up views of the fragment's layout. */
    protected AQuery aq;
    protected AQuery viewFinder;
    protected RecyclerView recyclerView;
    protected BaseMultiItemQuickAdapter adapter;

    /** True while the request in flight is for the first page. */
    private boolean firstPage = true;

    private final ResponseCallback<Object> pageCallback = new ResponseCallback<Object>() {
        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            super.onFailure(call, t);
            finishLoading(false);
        }

        @Override
        protected void responseFail(Response<Object> response) {
            super.responseFail(response);
            finishLoading(false);
        }

        @Override
        protected void responseSuccessful(Response<Object> response) {
            super.responseSuccessful(response);
            if (!isAdded() || adapter == null) {
                return;
            }
            if (firstPage) {
                adapter.replaceData(new ArrayList());
            }
            handleResponse(response, firstPage);
            finishLoading(true);
            if (hasMorePages(response)) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected void initData(Bundle savedInstance) {
        setContentLayout(getLayoutId());
        initView(savedInstance);
        onRefresh();
    }

    protected void initView(Bundle savedInstanceState) {
        setupViews(savedInstanceState);
    }

    /** Finds the list, gives it its layout manager and adapter, and sets up refresh and paging. */
    protected void setupViews(Bundle savedInstanceState) {
        aq = new AQuery(getContentView());
        viewFinder = aq;
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isPullEnabled() && isHeaderEnabled());
        }
    }

    /** Loads the first page again. */
    @Override
    public void onRefresh() {
        Call call = createFirstPageCall();
        if (call == null || adapter == null) {
            finishLoading(false);
            return;
        }
        firstPage = true;
        adapter.setEnableLoadMore(false);
        call.enqueue(pageCallback);
    }

    @Override
    public void onLoadMoreRequested() {
        Call call = createNextPageCall();
        if (call == null) {
            adapter.loadMoreEnd(false);
            return;
        }
        firstPage = false;
        call.enqueue(pageCallback);
    }

    private void finishLoading(boolean success) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (firstPage) {
                adapter.setEnableLoadMore(isLoadMoreEnabled());
            } else if (!success) {
                adapter.loadMoreFail();
            }
        }
    }

    /** The host activity of the fragment. */
    public android.app.Activity getHostActivity() {
        return getActivity();
    }

    // ---- steps a subclass fills in, under either name ----

    public BaseMultiItemQuickAdapter createAdapter() {
        return getAdapter();
    }

    /** Builds the feed's adapter (a subclass of {@link SwipeWithGdtBaseAdapter}). */
    public BaseMultiItemQuickAdapter getAdapter() {
        throw new IllegalStateException(getClass().getName() + " builds no adapter");
    }

    public Call createFirstPageCall() {
        return getCardCall();
    }

    public Call getCardCall() {
        return null;
    }

    /** The next page's request, or null when there is none. */
    public Call createNextPageCall() {
        return getMoreCall();
    }

    public Call getMoreCall() {
        return null;
    }

    /** Puts a loaded page into the adapter; on the first page the list was emptied before. */
    public void handleResponse(Response response, boolean isRefresh) {
        onDataLoaded(response, isRefresh);
    }

    public void onDataLoaded(Response response, boolean refresh) {
    }

    public boolean hasMorePages(Response response) {
        return hasMoreData(response);
    }

    public boolean hasMoreData(Response response) {
        return false;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return getLayoutManager();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /** Whether pull-down refresh is offered (both this and {@link #isHeaderEnabled()} must hold). */
    protected boolean isPullEnabled() {
        return true;
    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Whether {@link #loadAds()} puts ads into the feed. */
    protected boolean isGdtAdEnabled() {
        return true;
    }

    /** List positions of the ads, ascending. */
    protected int[] getAdPositions() {
        return getInsertPositions();
    }

    protected int[] getInsertPositions() {
        return new int[]{3, 8, 13};
    }

    /** The feed's placement ids at an ad network; one id may hold several, comma-separated. */
    public String[] getAdPosIds(AdConstants.AdType adType) {
        return getAdPositions(adType);
    }

    public String[] getAdPositions(AdConstants.AdType adType) {
        return new String[0];
    }

    // ---- feed ads ----

    /**
     * Asks the setting server which ad network serves the feeds; when it is Pangle/Toutiao (the
     * network whose feed ads the adapter binds), loads as many feed ads as there are ad positions
     * and puts them into the list.
     */
    protected void loadAds() {
        if (!isGdtAdEnabled() || getActivity() == null) {
            return;
        }
        ApiClient.getInstance().getSettingApi().getSdkConfig(SDK_SPACE, MyApplication.channelKey)
                .enqueue(new ResponseCallback<SdkConfig>() {
                    @Override
                    protected void responseSuccessful(Response<SdkConfig> response) {
                        super.responseSuccessful(response);
                        SdkConfig config = response.body();
                        if (config == null || config.getType() != -1 || getActivity() == null) {
                            return;
                        }
                        AdConstants.AdType type = AdViewHelper.resolveAdType(AD_SHOW_KEY, config.getSdkList(),
                                new AdConstants.AdType[]{AdConstants.AdType.TT});
                        if (type == AdConstants.AdType.TT) {
                            loadFeedAds(getAdPosIds(type));
                        }
                    }
                });
    }

    private void loadFeedAds(String[] posIds) {
        final int[] positions = getAdPositions();
        if (posIds == null || posIds.length == 0 || positions.length == 0) {
            return;
        }
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(posIds[0])
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(positions.length)
                .build();
        TTAdInitializer.getAdManager().createAdNative(getActivity()).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdvertShowInfoHelper.saveShowInfo(AD_SHOW_KEY, AdConstants.AdType.TT.getValue());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty() || !(adapter instanceof SwipeWithGdtBaseAdapter)) {
                    return;
                }
                List<TTFeedAdItem> items = new ArrayList<>();
                for (TTFeedAd ad : ads) {
                    items.add(new TTFeedAdItem(ad));
                }
                ((SwipeWithGdtBaseAdapter) adapter).insertAds(positions, items);
            }
        });
    }
}
