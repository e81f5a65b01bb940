/*
 * Push message with a title, content and an AppEntity payload, Serializable so it can be stored or
 * passed as one object.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * 推送的消息实体
 */
public class PushMessageInfo implements Serializable {

    private String title;
    private String content;
    private AppEntity data;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public AppEntity getData() {
        return data;
    }
}
