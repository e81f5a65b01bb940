// Stand-in for the JazzyViewPager library (com.jfeinstein.jazzyviewpager), written for this
// project: only the members the app uses.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that keeps, for each position, the page object its adapter created (the adapter
 * registers it in instantiateItem with {@link #setObjectForPosition}), so the page view of a
 * position can be found again ({@link #findViewFromObject}). Pages slide with the standard
 * ViewPager transition.
 */
public class JazzyViewPager extends ViewPager {

    private final Map<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Remembers the page object created for a position. */
    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    /** The child view that is the page of the given position, or null when it is not attached. */
    public View findViewFromObject(int position) {
        Object obj = objects.get(position);
        if (obj == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }
}
