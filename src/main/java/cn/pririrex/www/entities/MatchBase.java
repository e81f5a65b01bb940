/*
 * Abstract base that holds the match fields shared by subclasses such as MatchDetail2, which add
 * their own values; the fields are protected so subclasses can read them directly.
 */
package cn.pririrex.www.entities;

public abstract class MatchBase {

    protected String issue;
    protected String league;
    protected String home;
    protected String away;
    /**
     * Defaults to "--" so an unset match value still shows a placeholder.
     */
    protected String match = "--";
    protected String concede;
    protected boolean cancel;
    /**
     * May be null, because no default array is created.
     */
    protected int[] full;
    protected float spf;

    public String getIssue() {
        return issue;
    }

    public String getLeague() {
        return league;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getMatch() {
        return match;
    }

    public String getConcede() {
        return concede;
    }

    /**
     * This is the only setter in the class.
     */
    public void setConcede(String concede) {
        this.concede = concede;
    }

    public int[] getFull() {
        return full;
    }

    public float getSpf() {
        return spf;
    }

    public boolean isCancel() {
        return cancel;
    }
}
