package cai88.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Drawing and animation of a loading indicator that paints itself into a host view. The host
 * calls {@link #draw(Canvas, Paint)} from its own onDraw and starts the animation with
 * {@link #createAnimation()}; the indicator measures itself and asks for redraws through the host.
 */
public abstract class AnimatedView {
    private View target;

    /** The view that hosts this indicator. It must be set before drawing or animating. */
    public void setTarget(View target) {
        this.target = target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    /** Redraws the host view; may be called from any thread. */
    public void postInvalidate() {
        target.postInvalidate();
    }

    /** Paints the indicator's current frame. */
    public abstract void draw(Canvas canvas, Paint paint);

    /** Creates and starts the animators that change the frame and call postInvalidate. */
    public abstract void createAnimation();
}
