/*
 * Groups the nested types of a circle message. CircleMessageItemInfo extends the base post data
 * with the ids of a post and a comment, a deleted flag, an embedded chat post, a Solution summary
 * and a list of replies. The outer class has no fields of its own. Both nested classes are inner
 * classes, so creating one needs an enclosing CircleMessageInfos instance.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

public class CircleMessageInfos implements Serializable {

    /**
     * Read-only holder of four strings: getters only, no setters.
     */
    public class Solution implements Serializable {

        private String _id;
        private String type;
        private String displayIssue;
        private String displaySubmitTime;

        public String get_id() {
            return _id;
        }

        public String getType() {
            return type;
        }

        public String getDisplayIssue() {
            return displayIssue;
        }

        public String getDisplaySubmitTime() {
            return displaySubmitTime;
        }
    }


    public class CircleMessageItemInfo extends CircleBasePostItemInfo implements Serializable {

        private String postId;
        private String commentId;
        private boolean postWasDeleted;
        private int postType;
        private CircleBasePostItemInfo chat;
        private Solution solution;
        /**
         * Each reply is a CirclePostItemCommentInfo, which holds its own replies list, so replies
         * can nest to any depth.
         */
        private List<CirclePostItemCommentInfo> replies;

        public String getPostId() {
            return postId;
        }

        public int getPostType() {
            return postType;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public void setChat(CircleBasePostItemInfo chat) {
            this.chat = chat;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setSolution(Solution solution) {
            this.solution = solution;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getReplies.
         */
        public void setReplies(List<CirclePostItemCommentInfo> replies) {
            this.replies = replies;
        }

        public void setPostWasDeleted(boolean postWasDeleted) {
            this.postWasDeleted = postWasDeleted;
        }

        public CircleBasePostItemInfo getChat() {
            return chat;
        }

        public Solution getSolution() {
            return solution;
        }

        public List<CirclePostItemCommentInfo> getReplies() {
            return replies;
        }

        public boolean isPostWasDeleted() {
            return postWasDeleted;
        }

        public String getCommentId() {
            return commentId;
        }
    }
}
