/*
 * A RelativeLayout that inflates four image views and drops them one after another in a looping
 * animation. setLoadingAnimation shows the view and starts an AnimatorSet of four 600 ms moves,
 * which restarts itself from its end listener. stopLoadingAnimation hides the view and cancels the
 * set, and detaching from the window calls it automatically.
 */
package vip.qufenqian.sdk.page.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;

/**
 * <p>
 * 自定义加载等待view
 * </p>
 **/
public class QFQLoadingView extends RelativeLayout {

    private ImageView leftLoadingOneIv;
    private ImageView rightLoadingOneIv;
    private ImageView leftLoadingTwoIv;
    private ImageView rightLoadingTwoIv;
    private AnimatorSet set;

    /**
     * Inflating with this as root attaches the layout's views to this view; both constructors look
     * up the same four image ids.
     */
    public QFQLoadingView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.qfq_view_loading, this);
        leftLoadingOneIv = view.findViewById(R.id.loadingLeftOneIv);
        rightLoadingOneIv = view.findViewById(R.id.loadingRightOneIv);
        leftLoadingTwoIv = view.findViewById(R.id.loadingLeftTwoIv);
        rightLoadingTwoIv = view.findViewById(R.id.loadingRightTwoIv);
    }

    public QFQLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.qfq_view_loading, this);
        leftLoadingOneIv = view.findViewById(R.id.loadingLeftOneIv);
        rightLoadingOneIv = view.findViewById(R.id.loadingRightOneIv);
        leftLoadingTwoIv = view.findViewById(R.id.loadingLeftTwoIv);
        rightLoadingTwoIv = view.findViewById(R.id.loadingRightTwoIv);

    }

    /**
     * 设置加载动画
     *
     * @param context
     */
    public void setLoadingAnimation(Context context) {

        this.setVisibility(View.VISIBLE);

        // Positions are read when the animation is set up, so they are 0 if the views are not yet
        // laid out, and they include any translationY left from an earlier run.
        float leftLoadingOneIvY = leftLoadingOneIv.getY();
        float rightLoadingOneIvY = rightLoadingOneIv.getY();
        float leftLoadingTwoIvY = leftLoadingTwoIv.getY();
        float rightLoadingTwoIvY = rightLoadingTwoIv.getY();

        // 90 dp turned into pixels for the current screen density.
        float dy = QFQDisplayUtil.dip2px(context, 90);

        // Each image moves from no offset down by its own Y plus 90 dp; for example Y 20 px at
        // density 2 gives a target of 20 + 180 = 200 px.
        ObjectAnimator leftOneAnimator = ObjectAnimator.ofFloat(leftLoadingOneIv, "TranslationY", 0, leftLoadingOneIvY + dy);
        leftOneAnimator.setDuration(600);

        ObjectAnimator rightOneAnimator = ObjectAnimator.ofFloat(rightLoadingOneIv, "TranslationY", 0, rightLoadingOneIvY + dy);
        rightOneAnimator.setDuration(600);

        ObjectAnimator leftTwoAnimator = ObjectAnimator.ofFloat(leftLoadingTwoIv, "TranslationY", 0, leftLoadingTwoIvY + dy);
        leftTwoAnimator.setDuration(600);

        ObjectAnimator rightTwoAnimator = ObjectAnimator.ofFloat(rightLoadingTwoIv, "TranslationY", 0, rightLoadingTwoIvY + dy);
        rightTwoAnimator.setDuration(600);

        // One cycle is four 600 ms moves played back to back, 2400 ms in all, with a 150 ms delay
        // before the first cycle only.
        set = new AnimatorSet();
        set.setStartDelay(150);
        set.playSequentially(leftOneAnimator,rightOneAnimator,leftTwoAnimator,rightTwoAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the delay before restarting makes later cycles follow each other with
                // no pause, so the loop runs until the set is cancelled and its listeners removed.
                set.setStartDelay(0);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the looping set once the view leaves the window.
        stopLoadingAnimation();
    }

    public void stopLoadingAnimation(){
        // Does nothing if setLoadingAnimation was never called, since set is only created there.
        if (set!=null){
            this.setVisibility(View.GONE);
            set.cancel();
            set.end();
            set.removeAllListeners();
        }
    }
}
