/*
 * Plain match record: team names, logos and ranks, full and half-time scores, several time and
 * display strings, state values and two booleans. Most fields have getters only; matchId, league,
 * matchState, videoState, both full scores, time, displayState and mark also have setters, so
 * those can change after creation. getImage and getDisplayName replace null with an empty string,
 * and every other getter returns its field as stored.
 */
package cn.pririrex.www.entities;

public class MatchInfo {


    private String matchId;
    private String image;
    private String title;
    private String league;
    private String description;
    private String matchTime;
    /**
     * LiveMatch reads the sign of matchState: above 0, exactly 0 and below 0 each lead to
     * different text and score handling.
     */
    private int matchState;
    /**
     * The scores default to 0 when never set, so a 0 : 0 display cannot be told apart from missing
     * scores.
     */
    private int homeScore;
    private int guestScore;
    private int homeHalfScore;
    private int guestHalfScore;
    private String homeLogo;
    private String guestLogo;
    private String time;
    private String issue;
    /**
     * displayTime is what LiveMatch shows for state 0 and for lottery matches, in place of a
     * score.
     */
    private String displayTime;
    private String homeRank;
    private String guestRank;
    private int videoState;
    private String home;
    private String guest;
    private String note;
    /**
     * matchTime, time, displayTime and displayMatchTime are four separate strings; the code here
     * formats only displayTime.
     */
    private String displayMatchTime;
    /**
     * displayState is the text LiveMatch shows for a positive state; its setter lets it be updated
     * in place.
     */
    private String displayState;
    private String displayName;
    private String gameInfo;
    private String result;
    private String label;
    /**
     * mark selects between the two state-0 texts in LiveMatch; setMark lets it change after
     * creation.
     */
    private boolean mark;
    private boolean hasHighlights;

    public String getImage() {
        // Returns "" instead of null, so callers can use the result without a null check.
        return image != null ? image : "";
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayMatchTime() {
        return displayMatchTime;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHasHighlights() {
        return hasHighlights;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }


    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getMatchTime() {
        return matchTime;
    }


    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }


    public int getHomeHalfScore() {
        return homeHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIssue() {
        return issue;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getHomeRank() {
        return homeRank;
    }

    public String getGuestRank() {
        return guestRank;
    }


    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public String getDisplayName() {
        // Like getImage, this maps null to ""; the other string getters can return null.
        return displayName == null ? "" : displayName;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public String getResult() {
        return result;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
