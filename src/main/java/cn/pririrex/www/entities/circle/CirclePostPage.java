/*
 * Holds one page of circle posts typed by a CircleBasePostItemInfo subtype, with a total, a
 * residue count, a topic and chat types; it has getters only.
 */
package cn.pririrex.www.entities.circle;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import java.util.List;

public class CirclePostPage<T extends CircleBasePostItemInfo> {

    private long total;
    protected int residue;
    /**
     * Returned as is by getList, so callers that change it change this page.
     */
    protected List<T> list;
    /**
     * Defaults to an empty string, so getTopic gives "" rather than null when no topic was set.
     */
    protected String topic = "";
    private List<ChatTypesBean> chatTypes;

    public long getTotal() {
        return total;
    }

    public int getResidue() {
        return residue;
    }

    public List<T> getList() {
        return list;
    }

    public String getTopic() {
        return topic;
    }

    public List<ChatTypesBean> getChatTypes() {
        return chatTypes;
    }
}
