/*
 * Bundles an online count with a list of chat items, each of which chooses its own row type.
 */
package cn.pririrex.www.entities.dati;

import java.util.List;

public class OnlineChat {

    private int onlineCount;
    private List<LiveChatItem> chat;

    public int getOnlineCount() {
        return onlineCount;
    }

    public List<LiveChatItem> getChat() {
        return chat;
    }
}
