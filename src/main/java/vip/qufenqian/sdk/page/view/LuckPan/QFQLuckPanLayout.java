package vip.qufenqian.sdk.page.view.LuckPan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The lucky wheel's frame: a rim with lamps drawn around the {@link QFQRotatePan} it holds (a
 * child from the layout), and the spin: {@link #startRotate(int)} turns the pan a few times and
 * stops with the chosen sector under the pointer at the top, then tells the
 * {@link AnimationEndListener}.
 */
public class QFQLuckPanLayout extends FrameLayout {

    private static final int TURNS = 5;
    private static final long SPIN_MS = 4000;
    private static final int LAMPS = 16;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lampPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimationEndListener animationEndListener;
    private boolean rotating;

    public QFQLuckPanLayout(Context context) {
        this(context, null);
    }

    public QFQLuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        rimPaint.setColor(0xFFE8412C);
        lampPaint.setColor(0xFFFFF3B0);
        // Room for the rim around the pan.
        int rim = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(rim, rim, rim, rim);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    /**
     * Spins the pan so that it stops with sector pos (0-based, as in the pan's images) at the top.
     * A call while a spin runs is ignored.
     */
    public void startRotate(final int pos) {
        final QFQRotatePan pan = findPan();
        if (pan == null || pan.getSectorCount() == 0 || rotating) {
            return;
        }
        float sweep = 360f / pan.getSectorCount();
        float start = pan.getRotation();
        // Turning the pan clockwise by (360 - pos * sweep) brings sector pos to the top.
        float end = start - start % 360 + TURNS * 360 + (360 - pos * sweep) % 360;
        ObjectAnimator spin = ObjectAnimator.ofFloat(pan, View.ROTATION, start, end);
        spin.setDuration(SPIN_MS);
        spin.setInterpolator(new DecelerateInterpolator(2f));
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                if (animationEndListener != null) {
                    animationEndListener.endAnimation(pos);
                }
            }
        });
        rotating = true;
        spin.start();
    }

    private QFQRotatePan findPan() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof QFQRotatePan) {
                return (QFQRotatePan) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        float lampRadius = getPaddingLeft() / 4f;
        float ring = radius - getPaddingLeft() / 2f;
        for (int i = 0; i < LAMPS; i++) {
            double angle = 2 * Math.PI * i / LAMPS;
            canvas.drawCircle((float) (cx + ring * Math.cos(angle)), (float) (cy + ring * Math.sin(angle)), lampRadius, lampPaint);
        }
    }

    /** Hears the end of a spin, with the sector it stopped on. */
    public interface AnimationEndListener {
        void endAnimation(int selected);
    }
}
