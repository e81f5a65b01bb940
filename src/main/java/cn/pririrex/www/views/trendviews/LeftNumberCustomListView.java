package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The left issue column of a trend chart: a list as tall as all of its rows, so that the
 * {@link LeftNumberSynchScrollView} around it scrolls it in step with the chart.
 */
public class LeftNumberCustomListView extends ListView {

    public LeftNumberCustomListView(Context context) {
        super(context);
    }

    public LeftNumberCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
