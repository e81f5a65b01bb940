package cn.pririrex.www.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scrolls run at an adjustable speed: the time to scroll one
 * pixel is the standard time multiplied by the speed factor, so 2.0 scrolls half as fast and 0.5
 * twice as fast as usual.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private final float speedFactor;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout, float speedFactor) {
        super(context, orientation, reverseLayout);
        this.speedFactor = speedFactor;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * speedFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
