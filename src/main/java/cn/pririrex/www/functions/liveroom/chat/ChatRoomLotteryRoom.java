/*
 * Chat room variant whose clearUnread() returns false, so the vote bar never appears.
 */
package cn.pririrex.www.functions.liveroom.chat;

public class ChatRoomLotteryRoom extends ChatRoomFragment {
    @Override
    protected boolean clearUnread() {
        return false;
    }
}
