/*
 * Holds one row of a draw detail as a plain mutable bean. Every setter stores its value unchanged
 * and every getter returns it, with no checks and no derived values. The class does not tie the
 * fields to type, so any field can be set on any row. Readers have to check type before using the
 * prize fields or the match fields.
 */
package cn.pririrex.www.entities;

/**
 * One row of a draw detail: type 1 is a prize level (awards, winner count, bonus), type 2 a match
 * of a football pool with its result (winnum, or half/full-time and per-team results, -1 when not
 * known). first marks the first row of its kind.
 */
public class LotteryResultInfo {

    /**
     * Nothing in this class sets this flag. It stays false until the code that builds the row list
     * calls setFirst.
     */
    private boolean first;
    private int type;
    private String game;
    private String awards;
    /**
     * count and bonus are kept as text and returned unchanged; nothing here parses them as
     * numbers.
     */
    private String count;
    private String bonus;
    private String winnum;
    private int seq;
    private String home;
    private String away;
    /**
     * The int fields read 0 when never set. The -1 that marks a value as not known only appears if
     * a setter or the incoming data supplies it, so 0 on its own does not mean unknown.
     */
    private int homeScore;
    private int awayScore;
    /**
     * halfResult, fullResult, homeResult and awayResult follow the same default-of-0 rule as the
     * scores above.
     */
    private int halfResult;
    private int fullResult;
    private int homeResult;
    private int awayResult;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getWinnum() {
        return winnum;
    }

    public void setWinnum(String winnum) {
        this.winnum = winnum;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getHalfResult() {
        return halfResult;
    }

    public void setHalfResult(int halfResult) {
        this.halfResult = halfResult;
    }

    public int getFullResult() {
        return fullResult;
    }

    public void setFullResult(int fullResult) {
        this.fullResult = fullResult;
    }

    public int getHomeResult() {
        return homeResult;
    }

    public void setHomeResult(int homeResult) {
        this.homeResult = homeResult;
    }

    public int getAwayResult() {
        return awayResult;
    }

    public void setAwayResult(int awayResult) {
        this.awayResult = awayResult;
    }
}
