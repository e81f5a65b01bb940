package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Swipe layout around a RecyclerView with two gestures: pulling down at the top asks the
 * {@link SwipeRefreshListener} to refresh, and scrolling up to the end of the list asks it to load
 * more. Each stays busy until {@link #finishRefresh()} or {@link #finishLoadmore()}, so a gesture
 * repeated meanwhile does not start a second request.
 */
public class MySHSwipeRefreshLayout extends SwipeRefreshLayout {

    /** The two requests this layout makes. */
    public interface SwipeRefreshListener {
        void refresh();

        void loadMore();
    }

    private SwipeRefreshListener listener;
    private boolean loadmoreEnable = true;
    private boolean loadingMore = false;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 is a scroll towards the end; canScrollVertically(1) is false at the end.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && loadmoreEnable && !loadingMore
                    && listener != null) {
                loadingMore = true;
                listener.loadMore();
            }
        }
    };

    public MySHSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public MySHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.refresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchList();
    }

    /** Watches the first RecyclerView among the children for the end of the list. */
    private void watchList() {
        if (watchedList != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                watchedList = (RecyclerView) child;
                watchedList.addOnScrollListener(endWatcher);
                return;
            }
        }
    }

    public void setListener(SwipeRefreshListener listener) {
        this.listener = listener;
        watchList();
    }

    /** Stops the refresh spinner. */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** Ends the pending load-more, so that the end of the list can ask for the next page. */
    public void finishLoadmore() {
        loadingMore = false;
    }

    /** Turns pull-to-refresh on or off. */
    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    /** Turns load-more at the end of the list on or off. */
    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }
}
