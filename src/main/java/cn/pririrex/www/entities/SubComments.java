package cn.pririrex.www.entities;

import java.util.List;

/**
 * The quoted comments of a comment, as the floor view stacks them (oldest first).
 */
public class SubComments {

    private final List<CommentInfo.Reply> replies;

    public SubComments(List<CommentInfo.Reply> replies) {
        this.replies = replies;
    }

    public int size() {
        return replies == null ? 0 : replies.size();
    }

    public CommentInfo.Reply get(int index) {
        return replies.get(index);
    }
}
