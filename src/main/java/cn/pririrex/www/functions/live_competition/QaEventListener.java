/*
 * Callbacks through which the quiz socket client passes each server event to the screen, already
 * parsed into its model. There is one method per event.
 */
package cn.pririrex.www.functions.live_competition;

import cn.pririrex.www.entities.dati.EmptyModel;
import cn.pririrex.www.entities.dati.LiveChatItem;
import cn.pririrex.www.entities.dati.OnlineChat;
import cn.pririrex.www.entities.dati.Pagination;
import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.entities.dati.RankChartInfo;

public interface QaEventListener {

    void onRankChart(RankChartInfo rankChartInfo);
    /**
     * Called for each new question. The outcome of that question arrives later through
     * onQuestionResult as a second QuestionModel.
     */
    void onQuestion(QuestionModel questionModel);
    /**
     * 答案提交的响应
     * @param msg
     */
    void onAnswerResponse(String msg);

    /**
     * 比赛状态通知
     */
    void onRoomState(EmptyModel emptyModel);
    /**
     * 房间结束
     */
    void onRoomFinish(Pagination pagination);

    /**
     * 题目结果
     */
    void onQuestionResult(QuestionModel questionModel);

    /**
     * 删除一条评论
     */
    void onMessageRemoved(int messageId);

    /**
     * 消息推送
     */
    void onChatMessage(LiveChatItem dtLiveChatItem);

    /**
     * 进入房间
     */
    void onRoomEnter(OnlineChat onlineChat);

}
