/*
 * Live-chat fragment for category 1. It supplies LiveMessageAdapter and LiveMessageItem to the
 * base fragment's factory hooks. It opens a copy dialog for text that the adapter posts on a
 * long-press.
 */
package cn.pririrex.www.functions.liveroom.live;

import cn.pririrex.www.events.TextHolder;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.LiveChatBaseFragment;

import java.util.List;

public class LiveRoomFragment extends LiveChatBaseFragment {

    @Override
    protected LiveChatBaseAdapter createAdapter(List data) {
        return createMessageAdapter(data);
    }

    @Override
    protected LiveMessageInfo createMessage() {
        return createMessageItem();
    }

    @Override
    protected int getCategory() {
        return 1;
    }

    @Override
    protected String getInputText() {
        // Text returned to the base fragment as its input text for this room.
        return "本场比赛未安排直播";
    }

    protected LiveMessageAdapter createMessageAdapter(List<LiveMessageItem> data) {
        return new LiveMessageAdapter(data, getActivity());
    }

    public void addMessage(LiveMessageItem message) {
        addMessage((LiveMessageInfo) message);
    }

    protected LiveMessageItem createMessageItem() {
        return new LiveMessageItem();
    }

    /**
     * EventBus finds this method by its name and runs it on the main thread for each TextHolder
     * that is posted, such as the one sent by a message long-press.
     */
    public void onEventMainThread(TextHolder holder) {
        showCopyDialog(holder.getText());
    }
}
