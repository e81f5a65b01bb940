package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of a trend chart's top number row; it reports its horizontal offset to the
 * {@link TrendScrollListener}.
 */
public class HeaderHorizontalScrollView extends HorizontalScrollView {
    private TrendScrollListener scrollViewListener;

    public HeaderHorizontalScrollView(Context context) {
        super(context);
    }

    public HeaderHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(TrendScrollListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null && l != oldl) {
            scrollViewListener.changeXScroll(l);
        }
    }
}
