// Stand-in for the shizhefei ViewPagerIndicator library (com.shizhefei.view.indicator), written
// for this project: only the members the app uses.
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Styles the text of indicator tabs: the selected tab gets the selected size (sp) and color, the
 * others the unselected ones. The text is the tab view itself when it is a TextView, else the
 * first TextView inside it.
 */
public class OnTransitionTextListener {

    private final float selectSize;
    private final float unSelectSize;
    private final int selectColor;
    private final int unSelectColor;

    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /** Applies the selected or unselected style to one tab view. */
    public void onTransition(View tabItemView, int position, boolean selected) {
        TextView textView = findTextView(tabItemView);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
