/*
 * Page of circle posts with a residue count and a topic title that defaults to empty rather than
 * null.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class TopicPostList {

    protected int residue;
    protected List<CircleBasePostItemInfo> list;
    protected String topic="";

    public int getResidue() {
        return residue;
    }

    public List<CircleBasePostItemInfo> getList() {
        return list;
    }

    public String getTopic() {
        return topic;
    }
}
