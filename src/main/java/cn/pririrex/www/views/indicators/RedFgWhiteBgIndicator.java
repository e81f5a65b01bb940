/*
 * Concrete ColorTabIndicator with a white strip: selected tabs get a red bottom marker and a white
 * background, while layout, distribution and init come unchanged from the base.
 */
package cn.pririrex.www.views.indicators;

import android.content.Context;
import android.util.AttributeSet;

import com.app.vipc.R;

public class RedFgWhiteBgIndicator extends ColorTabIndicator {
    public RedFgWhiteBgIndicator(Context context) {
        super(context);
    }

    public RedFgWhiteBgIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedFgWhiteBgIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getSelectedBottomColor() {
        return R.color.NewRedTheme;
    }



    @Override
    protected int getSelectedBgColor() {
        // Matches the strip background, so the selected background does not stand out from the
        // strip.
        return R.color.White;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.White;
    }

}
