// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// for this project: only the members the app uses.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A container around a scrollable view (the "refreshable view") that lets the user pull it past
 * its start or its end to ask for a refresh. The pull moves the content and shows a hint; released
 * far enough, it shows "loading" and calls the {@link OnRefreshListener2} until
 * {@link #onRefreshComplete()}. Which edges may be pulled is set by {@link Mode}.
 *
 * @param <T> type of the refreshable view
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** The edges that may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told when the user released a pull far enough. */
    public interface OnRefreshListener2<V extends View> {
        /** Pulled down at the start of the content. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up at the end of the content. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when the last item of the content became visible. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Fraction of the finger move that moves the content. */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerHint;
    private final TextView footerHint;
    private final int touchSlop;
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing = false;

    private float initialY;
    private float lastY;
    private boolean beingDragged = false;
    /** The edge being pulled: true for the start, false for the end. */
    private boolean pullingStart;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        headerHint = createHint(context, Gravity.TOP);
        footerHint = createHint(context, Gravity.BOTTOM);
    }

    private TextView createHint(Context context, int gravity) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(0xff999999);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        hint.setVisibility(View.GONE);
        addView(hint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return hint;
    }

    /** Creates the scrollable view this container holds. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its very start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its very end. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.DISABLED && !refreshing) {
            resetPull();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    /** Ends the refresh: the hint goes and the content returns to its place. */
    public final void onRefreshComplete() {
        refreshing = false;
        resetPull();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                        beingDragged = true;
                        pullingStart = true;
                    } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                        beingDragged = true;
                        pullingStart = false;
                    }
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    showPull(pullDistance());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance() >= refreshDistance) {
                        startRefresh();
                    } else {
                        resetPull();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /** How far the content is pulled (positive, in pixels). */
    private int pullDistance() {
        float dy = (lastY - initialY) / FRICTION;
        return (int) Math.max(0, pullingStart ? dy : -dy);
    }

    private void showPull(int distance) {
        TextView hint = pullingStart ? headerHint : footerHint;
        hint.setText(distance >= refreshDistance ? "松开刷新" : (pullingStart ? "下拉刷新" : "上拉加载"));
        hint.setVisibility(View.VISIBLE);
        refreshableView.setTranslationY(pullingStart ? distance : -distance);
    }

    private void startRefresh() {
        refreshing = true;
        TextView hint = pullingStart ? headerHint : footerHint;
        hint.setText("正在加载…");
        hint.setVisibility(View.VISIBLE);
        refreshableView.setTranslationY(pullingStart ? hint.getHeight() : -hint.getHeight());
        if (onRefreshListener != null) {
            if (pullingStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void resetPull() {
        headerHint.setVisibility(View.GONE);
        footerHint.setVisibility(View.GONE);
        refreshableView.setTranslationY(0);
    }
}
