/*
 * Binds a quiz question into whichever layout a subclass supplies: bindQuestion writes the counter
 * and question text, totals getUc over all options, then passes each option its position and that
 * total through bindOption, which subclasses extend. Three option slots exist; the three id
 * helpers map positions 0 to 2 onto the answer, progress bar and count views and any other
 * position to -1.
 */
package cn.pririrex.www.functions.live_competition;

import cn.pririrex.www.entities.dati.QuestionModel;

import com.app.vipc.R;

abstract public class QuestionBaseDialogFragment extends BaseDialogFragment{


    protected void bindQuestion(QuestionModel question){
        try {
            // Shows position over total, e.g. index 3 with c 12 gives "3/12".
            query.id(R.id.index).text(question.getIndex() + "/" + question.getC());
            query.id(R.id.questionText).text(question.getQ());

            // The total is needed before any option is bound, so bindOption can scale each option
            // against all of them.
            int sum = 0;
            for (QuestionModel.OPS ops : question.getOps()) {
                sum += ops.getUc();
            }


            int index = 0;
            for (QuestionModel.OPS ops : question.getOps()) {
                bindOption(ops, index, sum);
                index++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    protected void bindOption(QuestionModel.OPS ops, int index,int sum){
        // Positions past 2 map to -1, which findViewById never matches, so a fourth option is
        // skipped.
        if(query.id(getAnswerViewId(index)).getView() == null){
            return;
        }
        query.id(getAnswerViewId(index)).text(ops.getO());
    }

    protected int getAnswerViewId(int index) {
        int answerViewId;
        switch (index) {
            case 0:
                answerViewId = R.id.answerOne;
                break;
            case 1:
                answerViewId = R.id.answerTwo;
                break;
            case 2:
                answerViewId = R.id.answerThree;
                break;
            default:
                answerViewId = -1;
                break;
        }
        return answerViewId;
    }


    protected int getProgressBarId(int index){
        int progressBarId;
        switch (index) {
            case 0:
                progressBarId = R.id.progressBarOne;
                break;
            case 1:
                progressBarId = R.id.progressBarTwo;
                break;
            case 2:
                progressBarId = R.id.progressBarThree;
                break;
            default:
                progressBarId = -1;
                break;
        }
        return progressBarId;
    }

    protected int getCountViewId(int index){
        int countViewId;
        switch (index) {
            case 0:
                countViewId = R.id.countOne;
                break;
            case 1:
                countViewId = R.id.countTwo;
                break;
            case 2:
                countViewId = R.id.countThree;
                break;
            default:
                countViewId = -1;
                break;
        }
        return countViewId;
    }
}
