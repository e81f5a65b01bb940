/*
 * A ScrollView that stops intercepting a gesture once its accumulated sideways movement is greater
 * than its vertical movement, leaving that gesture to the children. It also forwards each scroll
 * change to an optional BoundsListener.
 */
package cai88.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cai88.listener.BoundsListener;

public class VerticalScrollView extends ScrollView
{
    /**
     * The distances are sums of absolute movement since the last ACTION_DOWN, and xLast and yLast
     * hold the previous touch point.
     */
    private float xDistance, yDistance, xLast, yLast;
    private BoundsListener onScrollChangedListener;

    public VerticalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Because absolute steps are summed, back-and-forth motion also counts. For
                // example, moves of (+10, +2) and then (-10, +3) give 20 against 5, so the gesture
                // stays with the children.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // mostly horizontal movement is left to the children
                if (xDistance > yDistance)
                {
                    return false;
                }
        }

        // ACTION_DOWN, mostly vertical moves and all other actions fall through to ScrollView's
        // own interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        // Without a listener, scrolling behaves as in a plain ScrollView.
        if (onScrollChangedListener != null)
        {
            onScrollChangedListener.onBoundsChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(BoundsListener listener)
    {
        onScrollChangedListener = listener;
    }
}
