/*
 * Stand-alone match history entry; it repeats several MatchBase fields rather than extending it,
 * names its result array score instead of full, and adds a number, a date and events.
 */
package cn.pririrex.www.entities;

public class MatchRecord {

    private String no;
    private String date;
    protected String home;
    protected String away;
    protected String issue;
    protected String concede;
    protected boolean cancel;
    protected int[] score;
    protected float sp;
    private String events;

    /**
     * date and issue have setters; every other field is read-only here.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getConcede() {
        return concede;
    }

    /**
     * May be null, because no default array is created.
     */
    public int[] getScore() {
        return score;
    }

    public float getSp() {
        return sp;
    }

    public String getEvents() {
        return events;
    }

    public String getNo() {
        return no;
    }

    public String getDate() {
        return date;
    }

    public boolean isCancel() {
        return cancel;
    }
}
