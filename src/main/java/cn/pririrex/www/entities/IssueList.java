/*
 * Read-only pair of a MatchRecord list and a list of issue strings, each read by its getter.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class IssueList {
    private List<MatchRecord> list;

    public List<MatchRecord> getList() {
        return list;
    }

    public List<String> getIssues() {
        return issues;
    }

    private List<String> issues;
}
