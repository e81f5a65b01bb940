/*
 * Pans one child larger than itself in both directions at once. The child is measured at its own
 * size, maxScrollX and maxScrollY turn that size into limits, and scrollTo clamps every offset to
 * them, whether the offset comes from a drag in onTouchEvent or from a fling stepped by
 * computeScroll. onInterceptTouchEvent takes a gesture away from the child once it moves past the
 * touch slop.
 */
package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Scroller of a trend chart's grid, in both directions at once: drags and flings move it over its
 * single child, and every change of offset is reported to the {@link TrendScrollListener}.
 */
public class TrendScrollViewWidget extends FrameLayout {
    private TrendScrollListener scrollViewListener;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Created on the first touch event this view handles and recycled when the gesture ends, so it
     * is null between gestures.
     */
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TrendScrollViewWidget(Context context) {
        this(context, null);
    }

    public TrendScrollViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setScrollViewListener(TrendScrollListener listener) {
        this.scrollViewListener = listener;
    }

    /** The child is measured at its full size, which may exceed this view in both directions. */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // UNSPECIFIED in both directions lets the child take whatever size it asks for, ignoring
        // margins and the space this view offers.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    private int maxScrollX() {
        // A 1200 px wide child in a 400 px view gives 800. A narrower child, or no child, gives 0,
        // so the range never goes negative.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getWidth());
    }

    private int maxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - getHeight());
    }

    /** Scrolls to the offset, kept within the child's bounds. */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener == null) {
            return;
        }
        // Each direction is reported only when it changed, so a purely vertical drag sends no
        // horizontal offset to the header.
        if (l != oldl) {
            scrollViewListener.changeXScroll(l);
        }
        if (t != oldt) {
            scrollViewListener.changeYScoll(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A touch that lands while a fling runs is taken at once, so the finger stops the
                // moving grid instead of reaching the child.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop in either direction the gesture becomes a drag. Resetting lastX
                // and lastY here keeps the first scroll step from jumping by the slop distance.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels. Subtracting only the applied step below keeps the
                // fraction: lastX 100 with the finger at 97.6 gives dx 2 and lastX 98, carrying
                // 0.4 into the next move.
                int dx = (int) (lastX - ev.getX());
                int dy = (int) (lastY - ev.getY());
                scrollBy(dx, dy);
                lastX -= dx;
                lastY -= dy;
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated because a finger moving left, which is a negative velocity, must
                // increase the scroll offset.
                int vx = (int) -velocityTracker.getXVelocity();
                int vy = (int) -velocityTracker.getYVelocity();
                if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                    // The fling bounds match the scrollTo clamp, and the post makes computeScroll
                    // run on the next frame.
                    scroller.fling(getScrollX(), getScrollY(), vx, vy, 0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through to release the tracker
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each fling step goes through the clamp, and reposting keeps frames coming until
            // computeScrollOffset reports the fling finished.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
