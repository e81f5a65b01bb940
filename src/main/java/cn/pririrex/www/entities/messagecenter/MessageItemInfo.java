package cn.pririrex.www.entities.messagecenter;

import java.io.Serializable;

/**
 * A message-center entry handed to the post detail screen to answer the comment it names.
 */
public class MessageItemInfo implements Serializable {

    private String nickname;
    private String commentId;

    public String getNickname() {
        return nickname;
    }

    public String getCommentId() {
        return commentId;
    }
}
