/*
 * Shows a question that cannot be answered here: it reads the model from the questionBundle
 * argument, runs the countdown for its ms value and binds the text, with no option clicks wired.
 */
package cn.pririrex.www.functions.live_competition;

import android.view.View;

import cn.pririrex.www.entities.dati.QuestionModel;

import com.app.vipc.R;

public class QuestionDialogForUnselectableFragment extends QuestionBaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_quetions_late;
    }
    @Override
    protected void setupView(View view) {
        final QuestionModel bundle =  (QuestionModel) getArguments().getSerializable("questionBundle");
        startCountDown(view, bundle.getMs());
        bindQuestion(bundle);
    }
}
