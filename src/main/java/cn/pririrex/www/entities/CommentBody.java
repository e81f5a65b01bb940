package cn.pririrex.www.entities;

/**
 * Request body of a new circle comment; replyId names the comment answered, or is null.
 */
public class CommentBody {

    private String content;
    private String replyId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
