/*
 * Holds one match for a list row: league, teams, logos, time text, bet count, link and type.
 */
package cn.pririrex.www.entities.discovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchInfo implements MultiItemEntity {

    private String league;
    private String home;
    private String guest;
    private String homeLogo;
    private String guestLogo;
    private String matchTime;
    private int betCount;
    private String link;
    private String matchTimeDesc;
    private String type;

    /**
     * Sets every string to empty and betCount to 0. An instance built with this constructor
     * therefore returns empty strings, not null, until its fields are changed.
     */
    public MatchInfo() {
        this.league = "";
        this.home = "";
        this.guest = "";
        this.homeLogo = "";
        this.guestLogo = "";
        this.matchTime = "";
        this.betCount = 0;
        this.link = "";
        this.matchTimeDesc = "";
        this.type = "";
    }

    public String getLeague() {
        return league;
    }

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public int getBetCount() {
        return betCount;
    }

    public String getMatchTimeDesc() {
        return matchTimeDesc;
    }

    public String getType() {
        return type;
    }

    /**
     * This value is the same 2 that DailyGuess gives to the match header item it adds.
     */
    @Override
    public int getItemType() {
        return 2;
    }

}
