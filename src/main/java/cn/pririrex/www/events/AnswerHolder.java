package cn.pririrex.www.events;

import cn.pririrex.www.entities.dati.Pagination;

/**
 * Posted when a quiz room finished; carries the room's final result.
 */
public class AnswerHolder {

    private Pagination answer;

    public void setAnswer(Pagination answer) {
        this.answer = answer;
    }
}
