/*
 * ColorTabIndicator on a red strip with white selected colors and its own tab layout. It extends
 * init to set a radius of 50, call setShutDownLarge(true) and turn off even distribution.
 */
package cn.pririrex.www.views.indicators;

import android.content.Context;
import android.util.AttributeSet;

import com.app.vipc.R;

public class RedFgWhiteIconBgIndicator extends ColorTabIndicator {
    public RedFgWhiteIconBgIndicator(Context context) {
        super(context);
    }

    public RedFgWhiteIconBgIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedFgWhiteIconBgIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        setRadius(50);
        setShutDownLarge(true);
        // Must come after super.init, which sets even distribution to true; called earlier, it
        // would be overwritten.
        setDistributeEvenly(false);
    }

    @Override
    protected int getSelectedBottomColor() {
        return R.color.White;
    }

    @Override
    protected int getSelectedBgColor() {
        return R.color.White;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.NewRedTheme;
    }

    @Override
    protected int getCustomViewResId() {
        return R.layout.tab_indicator_new;
    }
}
