/*
 * Sends the long value ms as a request. toJsonObj adds ms to the inherited jsObj and runs
 * QFQMD5Util.netParamMD5, and toParamString renders the common keys plus ms as a query string.
 */
package vip.qufenqian.sdk.page.model.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

public class QFQStayTime extends QFQReqBaseConvertJs {
    private long ms;

    public long getMs() {
        return ms;
    }

    public void setMs(long ms) {
        this.ms = ms;
    }

    @Override
    public JSONObject toJsonObj(){
        try {
            jsObj.put("ms",ms);
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    public String toParamString(){
        JSONObject obj = toJsonObj();
        String token = "";
        try {
            token = URLEncoder.encode(obj.optString("_token"),"utf-8");
        } catch (UnsupportedEncodingException ignored) {}
        // ms comes last and is read back with optLong, so 1500 is appended as "&ms=1500". Only the
        // token is URL-encoded.
        return "_ts="+obj.optString("_ts")+"&_sign="+obj.optString("_sign")
                +"&_appid="+obj.optString("_appid")
                +"&_ch="+obj.optString("_ch")+"&_av="+obj.optString("_av")+"&_sv="+obj.optString("_sv")+"&_token="+token+"&_imei="+obj.optString("_imei")
                +"&ms="+obj.optLong("ms");
    }
}
