/*
 * Read-only data for one forecast: game, issue, teams, league, play code, predicted number,
 * outcome, award and win flag.
 */
package cn.pririrex.www.entities.b;

public class ForecastDetail {

    private String gamename;
    private String issue;
    /**
     * The team, league and play code strings default to empty. The other string fields stay null
     * when unset.
     */
    private String hometeam = "";
    private String guestteam = "";
    private String leaguename = "";
    private String playcode = "";
    /**
     * ForecastOrder splits this and winningnumber on '|' and takes one part by index.
     */
    private String number;
    //赛果
    private String result;
    private String winningnumber;
    private String award;
    private boolean iswin;

    public String getGamename() {
        return gamename;
    }

    public boolean isIswin() {
        return iswin;
    }

    public String getIssue() {
        return issue;
    }

    public String getHometeam() {
        return hometeam;
    }

    public String getGuestteam() {
        return guestteam;
    }

    public String getLeaguename() {
        return leaguename;
    }

    public String getPlaycode() {
        return playcode;
    }

    public String getNumber() {
        return number;
    }

    public String getResult() {
        return result;
    }

    public String getWinningnumber() {
        return winningnumber;
    }

    public String getAward() {
        return award;
    }
}
