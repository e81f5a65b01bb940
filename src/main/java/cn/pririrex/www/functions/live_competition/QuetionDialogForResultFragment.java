/*
 * Shows how a question ended: a blue hint for a pass, red otherwise, and each option with its
 * count and share bar. Six seconds after setup the dialog closes itself, and one second later it
 * calls onLoadTop when isRevive is true or onLoadBottom when not, if a listener was set.
 */
package cn.pririrex.www.functions.live_competition;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import cn.pririrex.www.entities.dati.QuestionModel;

import com.app.vipc.R;

public class QuetionDialogForResultFragment extends QuestionBaseDialogFragment {

    private ListLoadListener resultListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_quetions_result;
    }

    @Override
    protected void setupView(final View view) {
        final QuestionModel bundle =  (QuestionModel) getArguments().getSerializable("questionBundle");
        query.id(R.id.resultHint).text(bundle.isPass()?"回答正确":"回答错误");
        query.id(R.id.resultHint).background(bundle.isPass()?R.drawable.shape_live_timer_hint_blue:R.drawable.shape_live_timer_hint_red);
        bindQuestion(bundle);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
                // Posted to the main thread: the dismissed dialog's view no longer runs posted tasks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(resultListener != null ){
                            if(bundle.isRevive()) {
                                resultListener.onLoadTop();
                            }
                            else{
                                resultListener.onLoadBottom();
                            }
                        }
                    }
                }, 1000);

            }
        }, 6000);
    }

    /**
     * Must be set before the 7 s timer fires, or the dialog closes with no follow-up.
     */
    public void setResultListener(ListLoadListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void bindOption(QuestionModel.OPS ops, int index,int sum) {
        super.bindOption(ops, index, sum);
        // Count views are optional in the layout; the number is shown only where one exists.
        if(query.id(getCountViewId(index)).getView() != null){
            query.id(getCountViewId(index)).text("" + ops.getUc());
        }

        if(query.id(getProgressBarId(index)) == null){
            return;
        }
        ProgressBar bar = (ProgressBar) query.id(getProgressBarId(index)).getView();
        // isR and isS both true gives blue, isS alone red, anything else grey.
        if(ops.isR() && ops.isS()) {
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.live_progressbar_blue));
        }
        else if(!ops.isR() && ops.isS()) {
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.live_progressbar_red));
        }
        else{
            bar.setProgressDrawable(getResources().getDrawable(R.drawable.live_progressbar_grey));
        }
        // Share of all counts as a percentage: uc 30 of sum 120 gives 25; Math.max keeps a sum of
        // 0 from dividing by zero, so every bar then shows 0.
        bar.setProgress(ops.getUc() * 100 / Math.max(sum, 1));
    }
}
