package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;

import cn.pririrex.www.views.GridViewInScrollView;

/**
 * The top number row of a trend chart: a grid that shows all of its cells and leaves scrolling to
 * the {@link HeaderHorizontalScrollView} around it.
 */
public class HeadCustomGridView extends GridViewInScrollView {

    public HeadCustomGridView(Context context) {
        super(context);
    }

    public HeadCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
