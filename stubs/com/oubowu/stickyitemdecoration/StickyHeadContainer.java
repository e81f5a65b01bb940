// Stand-in for the StickyItemDecoration library (com.oubowu.stickyitemdecoration), written for
// this project: only the members the app uses, on the android.support RecyclerView.
package com.oubowu.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container laid over a RecyclerView that shows the sticky header: a copy of the header row
 * (its child, from the layout) that stays at the top while the list scrolls. A
 * {@link StickyItemDecoration} tells it which header row is current ({@link #onDataChange(int)}),
 * so that the app's {@link DataCallback} fills the copy, and pushes it up when the next header
 * row reaches it ({@link #scrollChild(int)}).
 */
public class StickyHeadContainer extends FrameLayout {

    /** Fills the sticky header for the header row at the given adapter position. */
    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    private int offset;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** The header row at the given adapter position became the sticky one: show its data. */
    public void onDataChange(int position) {
        if (dataCallback != null) {
            dataCallback.onDataChange(position);
        }
        setVisibility(View.VISIBLE);
    }

    /** Moves the header copy up by the given amount (offset &lt;= 0), 0 puts it back in place. */
    public void scrollChild(int offset) {
        if (this.offset != offset) {
            this.offset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(offset);
            }
        }
    }

    /** Height of the header copy, used to know when the next header row pushes it. */
    public int getChildHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight();
    }

    /** No header row is above the visible part of the list: hide the sticky header. */
    public void reset() {
        scrollChild(0);
        setVisibility(View.INVISIBLE);
    }
}
