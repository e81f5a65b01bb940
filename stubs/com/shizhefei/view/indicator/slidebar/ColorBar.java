// Stand-in for the shizhefei ViewPagerIndicator library (com.shizhefei.view.indicator), written
// for this project: only the members the app uses.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The marker an indicator draws under its selected tab: a bar of one color and a fixed height
 * (in pixels) across the width of the tab. A height of 0 draws nothing.
 */
public class ColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    /** Draws the bar from left to right at the bottom of a view of the given height. */
    public void draw(Canvas canvas, float left, float right, int viewHeight) {
        if (height > 0) {
            canvas.drawRect(left, viewHeight - height, right, viewHeight, paint);
        }
    }
}
