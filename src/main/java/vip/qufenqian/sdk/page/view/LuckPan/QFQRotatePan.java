package vip.qufenqian.sdk.page.view.LuckPan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The turning disc of the lucky wheel: one sector per prize image, in list order clockwise, sector
 * 0 centred at the top when the disc is not turned. {@link QFQLuckPanLayout} turns it.
 */
public class QFQRotatePan extends View {

    private static final int[] SECTOR_COLORS = {0xFFFFE8A3, 0xFFFFC65C};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final RectF imageRect = new RectF();
    private final List<Bitmap> images = new ArrayList<>();

    public QFQRotatePan(Context context) {
        super(context);
    }

    public QFQRotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The prize images, one per sector; entries that are not bitmaps leave their sector bare. */
    public void setImages(List<?> newImages) {
        images.clear();
        for (Object image : newImages) {
            images.add(image instanceof Bitmap ? (Bitmap) image : null);
        }
        invalidate();
    }

    /** Number of sectors (0 until images are set). */
    public int getSectorCount() {
        return images.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = images.size();
        if (count == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float sweep = 360f / count;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < count; i++) {
            // Angles count clockwise from 3 o'clock: sector i is centred at -90 + i * sweep.
            float middle = -90 + i * sweep;
            paint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            canvas.drawArc(oval, middle - sweep / 2, sweep, true, paint);
            Bitmap image = images.get(i);
            if (image != null) {
                double rad = Math.toRadians(middle);
                float ix = (float) (cx + radius * 0.62 * Math.cos(rad));
                float iy = (float) (cy + radius * 0.62 * Math.sin(rad));
                float half = radius * 0.18f;
                imageRect.set(ix - half, iy - half, ix + half, iy + half);
                canvas.drawBitmap(image, null, imageRect, null);
            }
        }
    }
}
