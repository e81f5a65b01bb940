/*
 * MatchDetail that turns its state and scores into display text and serves as a list row of type
 * 2, the row HomeData uses for its card.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveMatch extends MatchDetail implements MultiItemEntity {


    public String getLiveText() {
        // A positive state shows displayState; state 0 gives "已预约" when marked and "预约" otherwise;
        // a negative state gives "已结束".
        return getMatchState() > 0 ? getDisplayState() : getMatchState() == 0 ? isMark() ? "已预约" : "预约" : "已结束";
    }


    public String getInfo() {
        String info;
        if (getMatchState() != 0) {

            // Basketball lists the guest score first, so home 3 and guest 5 give "5 : 3". Lottery
            // matches and state 0 show displayTime instead of a score.
            info = isBasketBall() ? getGuestScore() + " : " + getHomeScore() : getHomeScore() + " : " + getGuestScore();
            if (isLottery()) {
                info = getDisplayTime();
            }
        } else {
            info = getDisplayTime();
        }
        return info;
    }


    @Override
    public int getItemType() {
        return 2;
    }
}
