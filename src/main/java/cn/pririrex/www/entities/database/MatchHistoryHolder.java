package cn.pririrex.www.entities.database;

import java.util.HashMap;

/**
 * Holds three groups of match counts (pre, list and next) and turns them into a map from each
 * group's key to one summary string. Each entry's getString text is joined with ";".
 */
public class MatchHistoryHolder {
    private MatchHistoryGroup pre;
    private MatchHistoryGroup next;
    private MatchHistoryGroup list;

    /**
     * Groups are put in the order pre, list, next, so when two groups share a key the later one
     * wins. A group that is null, or has null or empty matches, is skipped.
     */
    public HashMap<String, String> getMatchCountMap() {
        HashMap<String, String> map = new HashMap<>();
        // Any exception is printed, and the map built up to that point is returned.
        try {

            if (null != pre && null != pre.getMatches() && pre.getMatches().size() > 0) {
                String temp = "";
                for (MatchCountEntry model : pre.getMatches()) {
                    // Every piece is prefixed with ";", so the text starts with one extra
                    // separator.
                    temp += ";" + model.getString();
                }
                // substring(1) drops that leading ";". Two entries give "D1,2场;D2,5场".
                map.put(pre.getKey(), temp.substring(1));
            }

            if (null != list && null != list.getMatches() && list.getMatches().size() > 0) {
                String temp = "";
                for (MatchCountEntry model : list.getMatches()) {
                    temp += ";" + model.getString();
                }
                map.put(list.getKey(), temp.substring(1));
            }

            if (null != next && null != next.getMatches() && next.getMatches().size() > 0) {
                String temp = "";
                for (MatchCountEntry model : next.getMatches()) {
                    temp += ";" + model.getString();
                }
                map.put(next.getKey(), temp.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }
}
