/*
 * Vertical-style tab strip built on SlidingTabLayout2. Each constructor calls init, which installs
 * the item layout, turns off even distribution, paints the gray background and applies the red and
 * white selected colors, all resolved from resource ids.
 */
package cn.pririrex.www.views.indicators;

import android.content.Context;
import android.util.AttributeSet;

import cn.pririrex.www.views.SlidingTabLayout2;

import com.app.vipc.R;

public class RedFgGrayBgVerticalIndicator extends SlidingTabLayout2 {
    public RedFgGrayBgVerticalIndicator(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RedFgGrayBgVerticalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RedFgGrayBgVerticalIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // Tabs are inflated from getCustomViewResId and labelled through its infoTv view.
        setCustomTabView(getCustomViewResId(), R.id.infoTv);
        setDistributeEvenly(false);
        setBackgroundColor(context.getResources().getColor(getBackgroundColor()));
        setSelectedColor(context);
    }

    protected void setSelectedColor(Context context) {
        // The first argument is the foreground color, used for the bottom marker, and the second
        // is white, used for the selected background.
        setSelectedIndicatorColors(context.getResources().getColor(getForegroundColor()), context.getResources().getColor(R.color.White));
    }


    protected int getCustomViewResId() {
        return R.layout.item_indicator_vertical;
    }

    protected int getForegroundColor() {
        return R.color.NewRedTheme;
    }

    protected int getBackgroundColor() {
        return R.color.text_color_f5f5f5;
    }

}
