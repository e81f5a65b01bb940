/*
 * Holds one match event with an integer time, type and status and a player name. It is read-only
 * here and reports a constant item type. MatchDetailFeed lists these rows in stored or reversed
 * order.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchEventItem implements MultiItemEntity {

    private int time;
    private int type;
    private int status;
    private String player;

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPlayer() {
        return player;
    }

    @Override
    public int getItemType() {
        return 0x2af9;
    }

}
