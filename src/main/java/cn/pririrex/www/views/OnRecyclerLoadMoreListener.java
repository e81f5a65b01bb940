package cn.pririrex.www.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of a RecyclerView with a LinearLayoutManager that calls {@link #onLoadMore()}
 * when the list comes to rest with its last item shown, after the user scrolled towards the end.
 */
public abstract class OnRecyclerLoadMoreListener extends RecyclerView.OnScrollListener {
    /** Whether the last scroll moved towards the end of the list. */
    private boolean scrolledForward;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledForward = dy > 0 || dx > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledForward) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            if (last >= 0 && last >= manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    /** The end of the list is shown: load the next page. */
    public abstract void onLoadMore();
}
