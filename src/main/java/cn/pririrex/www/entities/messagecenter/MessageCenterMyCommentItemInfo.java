package cn.pririrex.www.entities.messagecenter;

/**
 * One entry of the message-center list; no caller reads its fields yet.
 */
public class MessageCenterMyCommentItemInfo {

}
