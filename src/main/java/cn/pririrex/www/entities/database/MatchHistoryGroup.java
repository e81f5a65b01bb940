package cn.pririrex.www.entities.database;

import java.util.List;

/**
 * A keyed group of per-date match counts; MatchHistoryHolder turns each one into a map entry.
 */
public class MatchHistoryGroup {
    private String key;
    private List<MatchCountEntry> matches;

    public String getKey() {
        return key;
    }

    public List<MatchCountEntry> getMatches() {
        return matches;
    }
}
