/*
 * Read-only chat room data: a chat count, an id, start and end times kept as strings, and a list
 * of tab labels.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ChatRoom {

    private int chatCount;
    /**
     * The field keeps its underscore name, so its getter is get_id().
     */
    private String _id;
    private String startTime;
    private String endTime;
    private List<String> tabs;

    public int getChatCount() {
        return chatCount;
    }

    public List<String> getTabs() {
        return tabs;
    }

    public String get_id() {
        return _id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
