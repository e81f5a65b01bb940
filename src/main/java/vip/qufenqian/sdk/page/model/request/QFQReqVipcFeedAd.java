/*
 * Request for feed ads described by a type, a code id, a width, a height and a count. toJsonObj
 * writes these into the inherited jsObj and runs QFQMD5Util.netParamMD5 over it. toParamString
 * calls toJsonObj and turns the result into a query string, so both methods work on the same
 * object.
 */
package vip.qufenqian.sdk.page.model.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;

public class QFQReqVipcFeedAd extends QFQReqBaseConvertJs {

    public static final int AD_INFO_TYPE = 0;
    public static final int AD_OPEN_TYPE = 1;


    private int type;
    private String codeId;
    private int width;
    private int height;
    private int count;

    public QFQReqVipcFeedAd() {
    }

    /**
     * This constructor is private, so outside code builds instances with the no-arg constructor
     * and the setters.
     */
    private QFQReqVipcFeedAd(int type, String codeId, int width, int height, int count) {
        this.type = type;
        this.codeId = codeId;
        this.width = width;
        this.height = height;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public JSONObject toJsonObj(){
        try {
            jsObj.put("type", type);
            // A codeId that QFQStringUtil.isStringEmpty reports as empty is sent as "", so the key
            // is always present.
            jsObj.put("codeId",QFQStringUtil.isStringEmpty(codeId) ? "" : codeId);
            jsObj.put("width",width);
            jsObj.put("height",height);
            jsObj.put("count",count);
            QFQMD5Util.netParamMD5(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    public String toParamString(){
        JSONObject obj = toJsonObj();
        String token = "";
        try {
            // Only the token is URL-encoded; codeId and the other values go in raw.
            token = URLEncoder.encode(obj.optString("_token"),"utf-8");
        } catch (UnsupportedEncodingException ignored) {}
        // For example, type 0, codeId "abc", width 300, height 200 and count 1 give
        // "codeId=abc&width=300&height=200&count=1&_ts=…&_sign=…&type=0&…". Keys missing from the
        // object come out as empty strings or 0.
        return "codeId="+obj.optString("codeId")+"&width="+obj.optInt("width")+"&height="
                +obj.optInt("height")+"&count="+obj.optInt("count")+"&_ts="
                +obj.optString("_ts")+"&_sign="+obj.optString("_sign")+"&type="+obj.optInt("type")+"&_appid="
                +obj.optString("_appid")
                +"&_ch="+obj.optString("_ch")+"&_av="+obj.optString("_av")+"&_sv="+obj.optString("_sv")+"&_token="+token+"&_imei="+obj.optString("_imei");
    }

}
