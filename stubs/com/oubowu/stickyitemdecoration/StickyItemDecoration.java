// Stand-in for the StickyItemDecoration library (com.oubowu.stickyitemdecoration), written for
// this project: only the members the app uses, on the android.support RecyclerView.
package com.oubowu.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Keeps the header row of the section at the top of a RecyclerView visible: on every draw it
 * finds the last row of the sticky view type at or above the first visible row, has the
 * {@link StickyHeadContainer} show it, and pushes the container up while the next header row
 * scrolls into its place. Without such a row above, the container is hidden.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer stickyHeadContainer;
    private final int stickyHeadType;
    private RecyclerView.Adapter adapter;
    /** Adapter position of the header row shown now, -1 for none. */
    private int stickyHeadPosition = -1;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        this.stickyHeadContainer = stickyHeadContainer;
        this.stickyHeadType = stickyHeadType;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        adapter = parent.getAdapter();
        int first = findFirstVisiblePosition(parent.getLayoutManager());
        int headPosition = (adapter == null || first < 0) ? -1 : findStickyHeadPosition(first);
        if (headPosition < 0) {
            if (stickyHeadPosition != -1 || stickyHeadContainer.getVisibility() == View.VISIBLE) {
                stickyHeadPosition = -1;
                stickyHeadContainer.reset();
            }
            return;
        }
        if (headPosition != stickyHeadPosition) {
            stickyHeadPosition = headPosition;
            stickyHeadContainer.onDataChange(headPosition);
        }
        // The first header row below the sticky one pushes the container up when it reaches it.
        int offset = 0;
        int height = stickyHeadContainer.getChildHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headPosition && isStickyHead(position)) {
                int top = child.getTop();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        stickyHeadContainer.scrollChild(offset);
    }

    /**
     * Returns the adapter position of the last sticky header row at or before the given position,
     * or -1 when there is none.
     */
    public int findStickyHeadPosition(int fromPosition) {
        if (adapter == null) {
            return -1;
        }
        for (int position = Math.min(fromPosition, adapter.getItemCount() - 1); position >= 0; position--) {
            if (isStickyHead(position)) {
                return position;
            }
        }
        return -1;
    }

    private boolean isStickyHead(int position) {
        return position >= 0 && position < adapter.getItemCount()
                && adapter.getItemViewType(position) == stickyHeadType;
    }

    private static int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int min = -1;
            for (int p : positions) {
                if (p >= 0 && (min < 0 || p < min)) {
                    min = p;
                }
            }
            return min;
        }
        return -1;
    }
}
