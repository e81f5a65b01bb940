/*
 * Draws three dots in a row that pulse in size one after another, for use as a loading indicator.
 * createAnimation builds one endlessly repeating scale animator per dot and starts it at once;
 * each update writes into scaleFloats and then calls postInvalidate, and draw reads scaleFloats to
 * size each dot. setTarget ties the same animators to the target view's window attachment,
 * cancelling them on detach and starting them again on re-attach.
 */
package cai88.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class LoadingDotsView extends AnimatedView {

  /**
   * One scale factor per dot, indexed 0 to 2 in left-to-right order; 1 is full size, and draw
   * applies it about the dot's own centre.
   */
  private float[] scaleFloats = new float[]{
      1, 1, 1
  };

  /** Kept so that they stop while the host is off the window and run again when it is back. */
  private final List<ValueAnimator> animators = new ArrayList<>();

  @Override
  public void setTarget(View target) {
      super.setTarget(target);
      // Each callback walks the animators list at the moment it fires, so it only covers animators
      // that createAnimation has already added.
      target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
          @Override public void onViewAttachedToWindow(View v) {
              for (ValueAnimator animator : animators) {
                  // A cancelled ValueAnimator reports isStarted as false, so after a detach and
                  // re-attach every dot starts again from the beginning with its own start delay.
                  if (!animator.isStarted()) {
                      animator.start();
                  }
              }
          }

          @Override public void onViewDetachedFromWindow(View v) {
              for (ValueAnimator animator : animators) {
                  animator.cancel();
              }
          }
      });
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
      float circleSpacing = 4;
      // Three circles take six radii, so dividing the shorter side minus two gaps by 8 leaves
      // margin. For example, a 100x40 view gives (40 - 8) / 8 = 4.
      float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 8;
      // This is the centre of the left dot, so the middle dot sits on the view's centre.
      // getWidth() / 2 is integer division, so a width of 101 gives 50. In the 100x40 case, x = 50
      // - (8 + 4) = 38.
      float x = getWidth() / 2 - (radius * 2 + circleSpacing);
      float y = getHeight() / 2;
      for (int i = 0; i < 3; i++) {
          canvas.save();
          // Each dot moves one diameter plus one gap to the right, so the 100x40 case puts the
          // centres at 38, 50 and 62.
          float translateX = x + radius * 2 * i + circleSpacing * i;
          // Translating first makes scale and drawCircle work around (0, 0), so a dot shrinks
          // toward its own centre rather than toward the canvas corner.
          canvas.translate(translateX, y);
          canvas.scale(scaleFloats[i], scaleFloats[i]);
          canvas.drawCircle(0, 0, radius, paint);
          canvas.restore();
      }
  }

  @Override
  public void createAnimation() {
      // The start delays are staggered, so the dots dip in turn from left to right rather than all
      // together.
      int[] delays = new int[]{120, 240, 360};
      for (int i = 0; i < 3; i++) {
          final int index = i;

          // Each cycle runs over 750 ms, going from full size down to 0.3 and back to full size.
          ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
          scaleAnim.setDuration(750);
          // repeat forever
          scaleAnim.setRepeatCount(-1);
          scaleAnim.setStartDelay(delays[i]);
          scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
              @Override public void onAnimationUpdate(ValueAnimator animation) {
                  // index is a final copy of the loop counter, so each listener writes only to its
                  // own dot's slot.
                  scaleFloats[index] = (Float) animation.getAnimatedValue();
                  postInvalidate();
              }
          });
          animators.add(scaleAnim);
          scaleAnim.start();
      }
  }
}
