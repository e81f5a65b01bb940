/*
 * Pairs the inherited residue count with a list of MessageCenterMyCommentItemInfo entries, which
 * getList returns as held.
 */
package cn.pririrex.www.entities.messagecenter;

import java.util.List;

/**
 * 消息中心(我的评论)
 */
public class MessageCenterComments extends MessageCenterBase {
    private List<MessageCenterMyCommentItemInfo> list;

    public List<MessageCenterMyCommentItemInfo> getList() {
        return list;
    }
}
