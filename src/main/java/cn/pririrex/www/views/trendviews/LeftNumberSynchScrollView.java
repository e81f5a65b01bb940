package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroller of a trend chart's left issue column; it reports its vertical offset to the
 * {@link TrendScrollListener}.
 */
public class LeftNumberSynchScrollView extends ScrollView {
    private TrendScrollListener scrollViewListener;

    public LeftNumberSynchScrollView(Context context) {
        super(context);
    }

    public LeftNumberSynchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(TrendScrollListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null && t != oldt) {
            scrollViewListener.changeYScoll(t);
        }
    }
}
