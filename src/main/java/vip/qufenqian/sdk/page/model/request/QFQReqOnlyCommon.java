/*
 * Request with no fields of its own. toJsonObj only runs QFQMD5Util.netParamMD5 over the inherited
 * jsObj, and toParamString flattens the result into a query string.
 */
package vip.qufenqian.sdk.page.model.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

public class QFQReqOnlyCommon extends QFQReqBaseConvertJs{
    public JSONObject toJsonObj(){
        JSONObject obj = jsObj;
        QFQMD5Util.netParamMD5(obj);
        return obj;
    }

    public String toParamString(){
        JSONObject obj = toJsonObj();
        String token = "";
        try {
            // Only the token is URL-encoded as UTF-8, and the other values are concatenated raw.
            // Any missing key gives an empty value, because optString defaults to "".
            token = URLEncoder.encode(obj.optString("_token"),"utf-8");
        } catch (UnsupportedEncodingException ignored) {}
        return "_ts="+obj.optString("_ts")+"&_sign="+obj.optString("_sign")
                +"&_appid="+obj.optString("_appid")
                +"&_ch="+obj.optString("_ch")+"&_av="+obj.optString("_av")+"&_sv="+obj.optString("_sv")+"&_token="+token+"&_imei="+obj.optString("_imei");
    }
}
