package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view and its content come from the {@link OnHeaderUpdateListener}; when the next group's
 * row reaches the pinned header, that header is pushed up out of the list.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Supplies the pinned header and fills it for a group. */
    public interface OnHeaderUpdateListener {
        /** Creates the header view; called once, when the listener is set. */
        View getPinnedHeader();

        /** Shows group {@code firstVisibleGroupPos} in the header. */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private OnScrollListener scrollListener;
    private OnHeaderUpdateListener headerUpdateListener;
    /** Whether a tap on the pinned header acts like a tap on its group row. */
    private boolean headerGroupClickable = true;
    private boolean touchOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    /** The listener gets every scroll event; the pinned header is updated first. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Sets the group click listener.
     *
     * @param isHeaderGroupClickable whether a tap on the pinned header is passed to the listener
     *                               as a tap on the header's group
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean isHeaderGroupClickable) {
        super.setOnGroupClickListener(listener);
        headerGroupClickable = isHeaderGroupClickable;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        listener.updatePinnedHeader(headerView, firstVisibleGroup());
        requestLayout();
        postInvalidate();
    }

    private int firstVisibleGroup() {
        return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            int top = headerView.getTop();
            headerView.layout(0, top, headerWidth, top + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && getCount() > 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * Fills the header for the first visible group and places it: at the top, or pushed up by
     * the next group's row when that row is within the header's height.
     */
    protected void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int group = firstVisibleGroup();
        int offset = 0;
        int nextGroupFlatPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View nextGroupView = getChildAt(nextGroupFlatPos - firstVisiblePos);
        if (nextGroupFlatPos >= firstVisiblePos && nextGroupView != null
                && nextGroupView.getTop() < headerHeight) {
            offset = nextGroupView.getTop() - headerHeight;
        }
        headerView.layout(0, offset, headerWidth, offset + headerHeight);
        headerUpdateListener.updatePinnedHeader(headerView, group);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && getCount() > 0) {
            boolean inHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = inHeader;
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        if (inHeader && headerGroupClickable) {
                            int flatPos = getFlatListPosition(getPackedPositionForGroup(firstVisibleGroup()));
                            performItemClick(headerView, flatPos, getItemIdAtPosition(flatPos));
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchOnHeader = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
