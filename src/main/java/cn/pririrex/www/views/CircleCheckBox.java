/*
 * Draws a checkbox as a circle filled from one of three bitmaps chosen by state (disabled, checked
 * or unchecked), with an optional border ring on the unchecked circle and the box's text centred
 * on top. Each state keeps its own DrawableInfo, which turns its bitmap into a scaled BitmapShader
 * and derives the circle and border radii from the view's current size. setup runs for all three
 * at construction and again on every size change, since the radii and shader matrix depend on
 * width and height. onDraw replaces the platform drawing entirely and sets the text colour through
 * drawCircle before drawing the label.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;

public class CircleCheckBox extends CheckBox {
    private DrawableInfo unCheckInfo;
    private DrawableInfo checkedInfo;
    private DrawableInfo unableCheckInfo;
    private Paint textPaint;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private int unCheckTextColor;

    /**
     * checkedDrawable must be a ColorDrawable because its colour is read directly below, and the
     * disabled fill is built from the unableCheck colour resource. The setup calls here run before
     * layout, while width and height are still 0, and are repeated in onSizeChanged.
     */
    public CircleCheckBox(Context context, Drawable unCheckDrawable, Drawable checkedDrawable) {
        super(context);
        unCheckInfo = new DrawableInfo(getBitmapFromDrawable(unCheckDrawable));
        checkedInfo = new DrawableInfo(getBitmapFromDrawable(checkedDrawable));
        Bitmap colorDrawable = getBitmapFromDrawable(new ColorDrawable(context.getResources().getColor(R.color.unableCheck)));
        unableCheckInfo = new DrawableInfo(colorDrawable);
        unCheckInfo.setup();
        checkedInfo.setup();
        unableCheckInfo.setup();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(CommonUtils.dpToPx(context, 18.0));
        // unchecked text uses the checked fill colour
        unCheckTextColor = ((ColorDrawable) checkedDrawable).getColor();
    }

    /**
     * Only the unchecked circle gets a border; a new width reruns setup because both radii shrink
     * with it, while a new colour only repaints.
     */
    public void setUnCheckBorder(int color, float unCheckBorderWidth) {
        unCheckInfo.setBorderColor(color);
        unCheckInfo.setBorderWidth(unCheckBorderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor;
        // The disabled state takes priority, so a disabled box looks the same whether or not it is
        // checked.
        if (!isEnabled()) {
            drawCircle(canvas, unableCheckInfo, getResources().getColor(R.color.unableCheckText));
        } else {
            if (isChecked()) {
                //check
                textColor = Color.WHITE;
                drawCircle(canvas, checkedInfo, textColor);
            } else {
                //do not check
                textColor = unCheckTextColor;
                drawCircle(canvas, unCheckInfo, textColor);
            }
        }

        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        String text = getText().toString();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the text vertically: the glyph box runs from baseline+top to baseline+bottom, so
        // with a height of 100, top -40 and bottom 10 the baseline is (100 - 10 - 40) / 2 + 40 =
        // 65, placing that box at 25 to 75.
        int baseline = bounds.top + (bounds.bottom - bounds.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // 下面这行是实现水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);

    }

    private void drawCircle(Canvas canvas, DrawableInfo drawableInfo, int textColor) {
        // Both circles centre on the view's midpoint; the ring is drawn after the fill so its
        // stroke sits on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawableInfo.mDrawableRadius, drawableInfo.mBitmapPaint);
        if (drawableInfo.mBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawableInfo.mBorderRadius, drawableInfo.mBorderPaint);
        }
        // Only the colour is set here; onDraw draws the text afterwards with this paint.
        textPaint.setColor(textColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        unCheckInfo.setup();
        checkedInfo.setup();
        unableCheckInfo.setup();
    }

    /**
     * Per-state drawing data; all its geometry comes from the enclosing view's size, so it stays
     * stale until setup runs after that size changes.
     */
    private class DrawableInfo {
        protected final RectF mDrawableRect = new RectF();
        protected final RectF mBorderRect = new RectF();
        protected final Matrix mShaderMatrix = new Matrix();
        protected final Paint mBitmapPaint = new Paint();
        protected final Paint mBorderPaint = new Paint();
        private BitmapShader mBitmapShader;
        private Bitmap mBitmap;
        private int mBitmapHeight;
        private int mBitmapWidth;
        protected float mDrawableRadius;
        protected int mBorderColor = Color.BLACK;
        protected float mBorderRadius;
        private float mBorderWidth = 0.0f;
        private ColorFilter mColorFilter;

        public DrawableInfo(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public int getBorderColor() {
            return mBorderColor;
        }

        public void setBorderColor(int borderColor) {
            if (borderColor == mBorderColor) {
                return;
            }

            mBorderColor = borderColor;
            mBorderPaint.setColor(mBorderColor);
            // A colour change needs no new geometry, so the paint is updated and the view redrawn.
            invalidate();
        }

        public float getBorderWidth() {
            return mBorderWidth;
        }

        public void setBorderWidth(float borderWidth) {
            if (borderWidth == mBorderWidth) {
                return;
            }

            mBorderWidth = borderWidth;
            setup();
        }


        private void setup() {
            // A null bitmap, from a null drawable or a failed allocation, leaves this state's
            // paints unset.
            if (mBitmap == null) {
                return;
            }

            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setShader(mBitmapShader);

            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);

            mBitmapHeight = mBitmap.getHeight();
            mBitmapWidth = mBitmap.getWidth();

            mBorderRect.set(0, 0, getWidth(), getHeight());
            // The stroke is centred on the circle's path, so removing half the border width from
            // the radius keeps the ring inside the view: a 100x80 view with a 4 px border gives
            // min(76 / 2, 96 / 2) = 38.
            mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2, (mBorderRect.width() - mBorderWidth) / 2);

            // The fill area is inset by the full border width on every side, so the same view
            // gives a 92x72 rect and mDrawableRadius 36, inside the ring.
            mDrawableRect.set(mBorderWidth, mBorderWidth, mBorderRect.width() - mBorderWidth, mBorderRect.height() - mBorderWidth);
            mDrawableRadius = Math.min(mDrawableRect.height() / 2, mDrawableRect.width() / 2);

            updateShaderMatrix();
            invalidate();
        }


        /**
         * Scales the bitmap to cover the fill rect without distortion and centres it: the axis
         * that would fall short sets the scale and the other axis is offset by half its overflow.
         * For a 2x2 bitmap in the 92x72 rect, 2*72 is not more than 92*2, so scale = 92 / 2 = 46
         * and dy = (72 - 92) / 2 = -10; the offsets are then cut to whole pixels and shifted by
         * the border width to match the inset rect.
         */
        private void updateShaderMatrix() {
            float scale;
            float dx = 0;
            float dy = 0;

            mShaderMatrix.set(null);

            if (mBitmapWidth * mDrawableRect.height() > mDrawableRect.width() * mBitmapHeight) {
                scale = mDrawableRect.height() / (float) mBitmapHeight;
                dx = (mDrawableRect.width() - mBitmapWidth * scale) * 0.5f;
            } else {
                scale = mDrawableRect.width() / (float) mBitmapWidth;
                dy = (mDrawableRect.height() - mBitmapHeight * scale) * 0.5f;
            }

            mShaderMatrix.setScale(scale, scale);
            mShaderMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth, (int) (dy + 0.5f) + mBorderWidth);
            mBitmapShader.setLocalMatrix(mShaderMatrix);
        }
    }


    /**
     * BitmapDrawables give their own bitmap; any other drawable, such as the ColorDrawable fills,
     * is painted into a 2x2 bitmap that the shader later stretches over the circle. A null
     * drawable or an OutOfMemoryError yields null.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);


            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

}
