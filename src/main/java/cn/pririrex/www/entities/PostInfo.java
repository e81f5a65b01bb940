/*
 * Read-only post record: author details, content, topic and timing as strings, an int type, and an
 * attached AssignmentResult of the kind AssignmentHolder also wraps.
 */
package cn.pririrex.www.entities;

public class PostInfo {

    private String submitTime;
    private String content;
    /**
     * The only primitive field, so it reads 0 when unset while the strings read null.
     */
    private int type;
    private String uid;
    private String avatar;
    private String nickname;
    private String topicId;
    /**
     * The underscore name is matched by the getter get_id.
     */
    private String _id;
    private String source;
    private AssignmentResult assignmentProxy;
    public String getAvatar() {
        return avatar;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String get_id() {
        return _id;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public AssignmentResult getAssignmentProxy() {
        return assignmentProxy;
    }


}
