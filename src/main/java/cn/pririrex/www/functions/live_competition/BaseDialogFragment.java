/*
 * Base for the quiz room's pop-up dialogs: onCreateView locks the dialog open, shapes its window,
 * inflates the subclass's layout and only then calls setupView. The shared AQuery and progress
 * fields are ready before setupView runs, so subclasses can use them there. startCountDown
 * advances a CircleProgressBar once per second, then shows the timer hint and closes the dialog;
 * its Handler is kept so onDestroyView can cancel whatever is still queued.
 */
package cn.pririrex.www.functions.live_competition;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.vipc.R;

abstract public class BaseDialogFragment extends DialogFragment {

    protected com.androidquery.AQuery query;
    /**
     * Countdown percentage, 0 at creation; it may pass 100 on the last step, and
     * QuestionDialogFragment reads it to refuse late answers.
     */
    protected int progress = 0;
    private Handler handler;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setCancelable(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed while the dialog shows, so only the code closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    boolean show = getDialog().isShowing();
                    return show;
                } else {
                    return false;
                }
            }
        });

        // Must run before the dialog gets its content view, which is why it sits here in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.Transparent);
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Built before setupView, which reads it.
        query = new com.androidquery.AQuery(view);
        setupView(view);
        return view;
    }

    abstract protected int getLayoutId();

    abstract protected void setupView(View view);

    protected void startCountDown(View view, final int duration){
        final CircleProgressBar bar = (CircleProgressBar) view.findViewById(R.id.countDownText);
        bar.setProgress(progress);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(progress < 100) {
                    // Integer step per one-second tick: duration 10 gives 10, reaching 100 after
                    // ten ticks; duration 3 gives 33, so progress goes 33, 66, 99, 132, the bar
                    // clamps 132 to 100, and the fifth tick shows the hint.
                    progress += (100 / duration);
                    bar.setProgress(progress);
                    handler.postDelayed(this, 1000);
                } else{
                    handler.removeCallbacks(this);
                    bar.setVisibility(View.GONE);
                    query.id(R.id.timerHint).text("时间到").background(R.drawable.shape_live_timer_hint_yellow).visibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    }, 2000);
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown and its close stop with the dialog, so none runs on a closed one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
