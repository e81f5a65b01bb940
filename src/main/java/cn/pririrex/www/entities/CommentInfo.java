/*
 * Carries one comment as a plain data holder filled through its setters and read by the comment
 * list, which asks getItemType for the row layout; that always yields 12 here. Quoted comments sit
 * in replies as nested Reply objects with their own id, author and text.
 */
package cn.pririrex.www.entities;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A comment on an article or topic: author, text, time and the client it was sent from, its likes
 * (supported once the reader liked it) and the comments it quotes (replies, oldest first).
 */
public class CommentInfo implements MultiItemEntity {

    /**
     * Server id of the comment; get_id and set_id keep the same leading underscore.
     */
    private String _id;
    /**
     * Written only by setType; getItemType below does not read it.
     */
    private int type;
    private String uid;
    private String topicId;
    private String nickname;
    private String avatar;
    private String content;
    private String submitTime;
    private String source;
    /**
     * Like count shown with the comment, kept as an int with no bounds check, so any value the
     * setter gets is stored.
     */
    private int wonderful;
    private boolean supported;
    /**
     * Null until setReplies is called, so code reading getReplies has to handle null as well as an
     * empty list.
     */
    private List<Reply> replies;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * comment's replies.
     */
    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    /**
     * Comment rows are type 12 in the comment list.
     */
    @Override
    public int getItemType() {
        // Constant for every instance, whatever value was passed to setType.
        return 12;
    }

    /**
     * A quoted earlier comment: its id, author and text.
     */
    public static class Reply {
        /**
         * Id of the quoted comment, with the same underscore naming as the outer class.
         */
        private String _id;
        private String nickname;
        private String content;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
