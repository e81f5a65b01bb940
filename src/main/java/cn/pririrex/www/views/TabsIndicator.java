package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Tab row of evenly shared tabs for a ViewPager that can start on a given page.
 */
public class TabsIndicator extends SlidingTabLayout {

    public TabsIndicator(Context context) {
        super(context);
        setDistributeEvenly(true);
    }

    public TabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDistributeEvenly(true);
    }

    /** Makes one tab per page of the pager and shows page {@code position}. */
    public void setViewPager(int position, ViewPager viewPager) {
        if (viewPager != null && viewPager.getAdapter() != null
                && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        setViewPager(viewPager);
    }
}
