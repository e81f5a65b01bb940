/*
 * Builds a request JSON holding the integer tempid, then passes it to QFQMD5Util.netParamMD5
 * before returning it. A JSONException is printed, and the object is returned as it stands.
 */
package vip.qufenqian.sdk.page.model.request;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

public class QFQReqPunchMutiple extends QFQReqBaseConvertJs implements Serializable {
    private int tempid;

    public int getTempid() {
        return tempid;
    }

    public void setTempid(int tempid) {
        this.tempid = tempid;
    }

    @Override
    public JSONObject toJsonObj(){
        try {
            jsObj.put("tempid",tempid);
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
}
