package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * Common fields of a match row: ids, league, teams and logos, kick-off time and the live state and
 * score. matchState is 0 before the start, above 0 while playing and below 0 when ended or called
 * off. Serializable, as match rows travel in Intents.
 */
public class MatchLiveBaseInfo implements Serializable {

    private String matchId;
    private String issue;
    private String league;
    private String home;
    private String guest;
    private String homeLogo;
    private String guestLogo;
    private String matchTime;
    private String displayTime;
    private int matchState;
    private int homeScore;
    private int guestScore;
    private String homeRank;
    private String guestRank;

    public String getMatchId() {
        return matchId;
    }

    public String getIssue() {
        return issue;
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

    public String getMatchTime() {
        return matchTime;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public int getMatchState() {
        return matchState;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    /**
     * The score as "home:guest", or "guest:home" when displayInOrder is false; empty before the
     * match has started.
     */
    public String getScoreStr(boolean displayInOrder) {
        if (matchState == 0) {
            return "";
        }
        return displayInOrder ? homeScore + ":" + guestScore : guestScore + ":" + homeScore;
    }

    /**
     * League and kick-off time as one label, e.g. "英超 20:00".
     */
    public String getLeagueStr() {
        return (league == null ? "" : league) + " " + (displayTime == null ? "" : displayTime);
    }

    /**
     * Rank of the team shown on the home side: the home team's when displayInOrder, else the
     * guest team's (basketball lists the guest first). Empty when unknown.
     */
    public String getHomeRankStr(boolean displayInOrder) {
        String rank = displayInOrder ? homeRank : guestRank;
        return rank == null ? "" : rank;
    }

    /**
     * Rank of the team shown on the guest side, the counterpart of getHomeRankStr.
     */
    public String getGuestRankStr(boolean displayInOrder) {
        String rank = displayInOrder ? guestRank : homeRank;
        return rank == null ? "" : rank;
    }
}
