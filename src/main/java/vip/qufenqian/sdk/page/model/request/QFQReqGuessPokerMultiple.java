/*
 * Builds a request JSON holding one integer, multiplecode, then passes it to
 * QFQMD5Util.netParamMD5 before returning it.
 */
package vip.qufenqian.sdk.page.model.request;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

public class QFQReqGuessPokerMultiple extends QFQReqBaseConvertJs implements Serializable {
    private int multiplecode;

    public int getMultiplecode() {
        return multiplecode;
    }

    public void setMultiplecode(int multiplecode) {
        this.multiplecode = multiplecode;
    }

    @Override
    public JSONObject toJsonObj(){
        // The result is the inherited jsObj itself, so a caller that mutates it changes what later
        // calls return.
        try {
            jsObj.put("multiplecode",multiplecode);
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
}
