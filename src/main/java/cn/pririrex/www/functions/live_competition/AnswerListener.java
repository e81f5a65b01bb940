package cn.pririrex.www.functions.live_competition;

/**
 * Hears the option a player picked in a question dialog, so the room can submit the answer.
 */
public interface AnswerListener {

    /**
     * @param index       the picked option's index
     * @param onlineCount the number of players counted when the answer was given
     */
    void sendStatus(int index, int onlineCount);
}
