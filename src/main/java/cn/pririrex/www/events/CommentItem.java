package cn.pririrex.www.events;

import cn.pririrex.www.entities.CommentInfo;

/**
 * Posted when a comment row is tapped, to open the reply input for that comment.
 */
public class CommentItem {

    private String commentId;
    private String replyTo;
    private String nickname;
    private CommentInfo comment;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /** The text of the comment being replied to. */
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }
}
