/*
 * Same shape as the comments response, but its list holds MessageCenterReplyItemInfo entries.
 */
package cn.pririrex.www.entities.messagecenter;

import java.util.List;

/**
 * 消息中心(回复我的):内容
 */
public class MessageCenterReplies extends MessageCenterBase {
    private List<MessageCenterReplyItemInfo> list;

    public List<MessageCenterReplyItemInfo> getList() {
        return list;
    }
}
