package vip.qufenqian.sdk.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that can also show a short text centred over its image, e.g. the seconds of a
 * countdown before its close icon is set.
 */
public class QFQTxtImageButton extends ImageButton {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";

    public QFQTxtImageButton(Context context) {
        this(context, null);
    }

    public QFQTxtImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public CharSequence getText() {
        return text;
    }

    /** Sets the text drawn over the image; null or "" draws none. */
    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.length() > 0) {
            // The baseline that centres the text's ascent-to-descent box vertically.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
        }
    }
}
