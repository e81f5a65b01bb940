package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * UltimateRecyclerView that pages through a Retrofit list by itself: pull-to-refresh (and
 * {@link #getFirstData()}) loads the first page, and reaching the end of the list loads the next
 * one while the {@link UltimateRecylerViewRefreshListener} says there is more. The listener makes
 * the requests and puts each response into the adapter.
 */
public class MyUltimateRecyclerView extends UltimateRecyclerView {

    /** Makes the page requests and takes their responses. */
    public interface UltimateRecylerViewRefreshListener<T> {
        /** The request of the first page. */
        Call<T> onFirstDataRefresh();

        /**
         * The request of the next page.
         *
         * @param currentPage  the number of the page asked for, 2 for the second page
         * @param numLoadMore  how many items the list holds now
         */
        Call<T> onNextDataRefresh(int currentPage, int numLoadMore);

        /** A successful response; isFirst is true for the first page. */
        void executeData(Response<T> response, boolean isFirst);

        /** Whether another page follows the one in this response. */
        boolean needLoadMore(Response<T> response);
    }

    private UltimateRecylerViewRefreshListener listener;
    private int currentPage = 1;
    private boolean loading = false;
    private boolean hasMore = false;

    public MyUltimateRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public MyUltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        // The library's own load-more detection works only with its own adapter type, so it is
        // replaced by the end-of-list check below.
        if (mOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    getNextData();
                }
            }
        });
    }

    public void setRecylerViewRefreshListener(UltimateRecylerViewRefreshListener listener) {
        this.listener = listener;
    }

    /** Puts {@code size} pixels of space below every item. */
    public void setDividerSize(final int size) {
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, size);
            }
        });
    }

    /** Turns on pull-to-refresh, which reloads the first page. */
    public void setFirstRefresh() {
        enableDefaultSwipeRefresh(true);
        setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFirstData();
            }
        });
    }

    /** Shows the adapter in the inner RecyclerView; it may be any RecyclerView adapter. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /** Loads the first page, which replaces the list. */
    @SuppressWarnings("unchecked")
    public void getFirstData() {
        if (listener == null) {
            return;
        }
        Call call = listener.onFirstDataRefresh();
        if (call == null) {
            return;
        }
        loading = true;
        setRefreshing(true);
        call.enqueue(new PageCallback(true));
    }

    /** Loads the page after the last one shown, if there is one and no load is running. */
    @SuppressWarnings("unchecked")
    private void getNextData() {
        if (listener == null || loading || !hasMore) {
            return;
        }
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        Call call = listener.onNextDataRefresh(currentPage + 1, count);
        if (call == null) {
            return;
        }
        loading = true;
        call.enqueue(new PageCallback(false));
    }

    /** Hands a page to the listener and records whether another page follows. */
    private class PageCallback implements Callback {
        private final boolean first;

        PageCallback(boolean first) {
            this.first = first;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onResponse(Call call, Response response) {
            loading = false;
            setRefreshing(false);
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            currentPage = first ? 1 : currentPage + 1;
            listener.executeData(response, first);
            hasMore = listener.needLoadMore(response);
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            loading = false;
            setRefreshing(false);
        }
    }
}
