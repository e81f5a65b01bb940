/*
 * Builds a request JSON from the integer fields luckyid and multiplecode, then passes it to
 * QFQMD5Util.netParamMD5 before returning it.
 */
package vip.qufenqian.sdk.page.model.request;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

public class QFQLuckpanMultiple extends QFQReqBaseConvertJs implements Serializable {
    private int luckyid;
    private int multiplecode;

    public int getLuckyid() {
        return luckyid;
    }

    public void setLuckyid(int luckyid) {
        this.luckyid = luckyid;
    }

    public int getMultiplecode() {
        return multiplecode;
    }

    public void setMultiplecode(int multiplecode) {
        this.multiplecode = multiplecode;
    }

    @Override
    public JSONObject toJsonObj(){
        // Writes into the inherited jsObj, so repeated calls overwrite the same keys and run
        // netParamMD5 again on the same object. A JSONException is only printed, and the object is
        // returned as built so far.
        try {
            jsObj.put("luckyid",luckyid);
            jsObj.put("multiplecode",multiplecode);
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
}
