/*
 * An ImageSpan that makes room for its drawable in the text line and draws it vertically centered
 * there. getSize stretches the line's font metrics to fit the drawable's height. draw then shifts
 * the canvas so the drawable sits midway between the line's top and bottom, raised by 4 pixels.
 */
package cn.pririrex.www.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: drawable height 40 and font height 20 give centerY 20 - 5 = 15 and top 20 +
            // 5 = 25, so the line spans -25 to 15 around the baseline, 40 pixels in all.
            int centerY = (drHeight / 2) - fontHeight / 4;
            int top = (drHeight / 2) + fontHeight / 4;

            fm.ascent = -top;
            fm.top = -top;
            fm.bottom = centerY;
            fm.descent = centerY;
        }

        // The advance is rect.right, which equals the drawable width only when its bounds start at
        // x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
              int start, int end, float x,
              int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Uses bounds.bottom as the height. Example: line top 0, bottom 50 and bounds.bottom 40
        // give (50 - 40) / 2 + 0 = 5, which becomes 1 after the shift below.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        transY -= 4; //调整图标位置
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
