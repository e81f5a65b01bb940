package cn.pririrex.www.events;

import cn.pririrex.www.entities.LiveMatchInfo;

/**
 * Posted when a match was booked or unbooked; carries the match with its new mark, so every
 * list showing it can update.
 */
public class MatchChangedEvent {

    private LiveMatchInfo matchInfo;

    public LiveMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /** The same match; read under this name by the number lottery list. */
    public LiveMatchInfo getData() {
        return matchInfo;
    }

    /** The same match; read under this name by the top news list. */
    public LiveMatchInfo getCard() {
        return matchInfo;
    }
}
