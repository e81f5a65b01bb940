package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base of the SDK server's answers, which all read {"status": 0, "msg": "...", "model": {...}}:
 * status 0 means success, msg is the server's message. Subclasses parse their own model after the
 * common fields. Also the base of the reward models handed to the reward screen as the
 * "Luckpan_Selected" extra, hence Serializable.
 */
public class QFQResBaseInfo implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Fills this object from the answer and returns it; here only the common fields. */
    public QFQResBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        return this;
    }

    /** Reads status (0 when absent) and msg ("" when absent). */
    protected void commonJsonObjToJavaBean(JSONObject jsonObject) {
        status = jsonObject.optInt("status");
        msg = jsonObject.optString("msg");
    }
}
