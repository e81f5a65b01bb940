/*
 * Shows an answerable question: the three option bars are click targets, the countdown runs for
 * the model's ms value, and the first click made before progress reaches 100 turns that bar red
 * and reports its position to the AnswerListener.
 */
package cn.pririrex.www.functions.live_competition;

import android.view.View;
import android.widget.ProgressBar;

import cn.pririrex.www.entities.dati.QuestionModel;

import com.app.vipc.R;

public class QuestionDialogFragment extends QuestionBaseDialogFragment implements View.OnClickListener{

    private int optionIndex;
    private int answerCount;
    private AnswerListener answerListener;

    private boolean answered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_quetions;
    }

    @Override
    protected void setupView(View view) {
        query.id(R.id.progressBarOne).clicked(this);
        query.id(R.id.progressBarTwo).clicked(this);
        query.id(R.id.progressBarThree).clicked(this);

        final QuestionModel question =  (QuestionModel) getArguments().getSerializable("questionBundle");
        startCountDown(view, question.getMs());
        bindQuestion(question);
    }

    @Override
    public void onClick(View v) {
        // answered makes the first click final; progress from the countdown blocks clicks after
        // time is up.
        if(!answered && progress < 100){
            submitAnswer(v);
        }


    }

    private void submitAnswer(View v){
        ProgressBar bar = (ProgressBar) v;
        bar.setBackgroundResource(R.drawable.shape_live_options_red);
        bar.setProgressDrawable(null);
        answered = true;
        // Only the three bars are wired, so any id but the first two is the third, 2.
        optionIndex = v.getId() == R.id.progressBarOne ? 0 : v.getId() == R.id.progressBarTwo ? 1 : 2;
        if(answerListener != null){
            answerListener.sendStatus(optionIndex, answerCount);
        }
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }
}
