/*
 * Base for tab strips whose colors come from subclasses. Each constructor runs init, which turns
 * on even distribution, paints the background and sets the selected colors. All three colors come
 * from resource ids that subclasses return through the abstract getters, and subclasses may also
 * override init or the layout id.
 */
package cn.pririrex.www.views.indicators;

import android.content.Context;
import android.util.AttributeSet;

import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

/**
 * Design
 * 底部颜色
 * 背景颜色
 * 分布方式
 * 自定义Item View
 */
public abstract class ColorTabIndicator extends SlidingTabLayout {
    public ColorTabIndicator(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ColorTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ColorTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null, defStyle);
    }

    /**
     * Runs inside the constructors, so an override runs before the subclass's own fields are
     * assigned. Overrides should call super first and then change settings.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        //自动计算item的大小，可以不使用滑动，不设置，则等同系统的实现，自动又间距
        setDistributeEvenly(true);
        setBackgroundColor(context.getResources().getColor(getBackgroundColor()));
        setSelectedColor(context);
    }



    /**
     * Returns a color resource id, not a color value; init resolves it through the resources.
     */
    protected abstract int getBackgroundColor();

    /**
     * The flag is not read: every call installs the layout from getCustomViewResId and uses its
     * text1 view.
     */
    public void setCustomView(boolean isSimple) {
        setCustomTabView(getCustomViewResId(), android.R.id.text1);
    }

    protected void setSelectedColor(Context context) {
        setSelectedIndicatorColors(context.getResources().getColor(getSelectedBottomColor()), context.getResources().getColor(getSelectedBgColor()));
    }

    @Override
    public void setSelectedIndicatorColors(int bottomColor, int bgColor) {
        super.setSelectedIndicatorColors(bottomColor, bgColor);
    }

    protected int getCustomViewResId() {
        return R.layout.tab_indicator;
    }

     protected abstract int getSelectedBgColor();

     protected abstract int getSelectedBottomColor();

}
