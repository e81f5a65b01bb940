package vip.qufenqian.sdk.page.model.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

/**
 * Request body for claiming the guess-poker extra reward box whose threshold (number of plays done
 * today) is times.
 */
public class QFQReqGuessPokerAdditional extends QFQReqBaseConvertJs {
    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("times", times);
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
}
