/*
 * One date's group of LiveMatchInfo matches, with the date and a separate description string;
 * MatchPage holds a list of these.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class DayMatches {

    private String date;
    private List<LiveMatchInfo> matches;
    private String dateDesc;

    public String getDateDesc() {
        return dateDesc;
    }

    public String getDate() {
        return date;
    }

    public List<LiveMatchInfo> getMatches() {
        return matches;
    }

}
