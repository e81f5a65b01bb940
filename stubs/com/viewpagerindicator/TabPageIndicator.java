// Stand-in for the ViewPagerIndicator library (com.viewpagerindicator), written for this project:
// only the members the app uses.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A scrollable row of page-title tabs. The app only places it in a layout and never binds a pager
 * to it, so it stays an empty row; no other member is used.
 */
public class TabPageIndicator extends HorizontalScrollView {

    public TabPageIndicator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
