/*
 * Extends the base post data with a list of replies of its own type, so a comment can hold a
 * nested thread.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CirclePostItemCommentInfo extends CircleBasePostItemInfo {

    private List<CirclePostItemCommentInfo> replies;

    public List<CirclePostItemCommentInfo> getReplies() {
        return replies;
    }
}
