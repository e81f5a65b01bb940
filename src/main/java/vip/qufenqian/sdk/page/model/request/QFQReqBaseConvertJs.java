/*
 * Base for request models that turn their fields into a JSONObject. Each instance owns one jsObj
 * that subclasses fill in toJsonObj and then return. The returned object is therefore the same
 * mutable instance on every call.
 */
package vip.qufenqian.sdk.page.model.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;

public abstract class QFQReqBaseConvertJs {
    public JSONObject jsObj = new JSONObject();
    /**
     * Builds a separate object of common parameters: token, app id, IMEI, channel, app version and
     * SDK version. Any value that QFQStringUtil.isStringEmpty reports as empty is replaced by an
     * empty string. A JSONException leaves only the keys added before it.
     */
    private JSONObject toGenernalJsonObj(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("_token", QFQStringUtil.isStringEmpty(QFQ.getMemberManager().getToken()) ? "" : QFQ.getMemberManager().getToken());
            obj.put("_appid",QFQStringUtil.isStringEmpty(QFQ.getConfig().getAppId()) ? "" : QFQ.getConfig().getAppId());
            obj.put("_imei",QFQStringUtil.isStringEmpty(QFQCommonUtil.getIMEI(QFQ.getQFQContext())) ? "" : QFQCommonUtil.getIMEI(QFQ.getQFQContext()));
            obj.put("_ch",QFQStringUtil.isStringEmpty(QFQ.getConfig().getChannelId()) ? "" : QFQ.getConfig().getChannelId());
            obj.put("_av",QFQStringUtil.isStringEmpty(QFQCommonUtil.appVersionName(QFQ.getQFQContext())) ? "" : QFQCommonUtil.appVersionName(QFQ.getQFQContext()));
            obj.put("_sv",QFQ.getSDKVersion());
        } catch (JSONException ignored) { }
        return obj;
    }

    public abstract JSONObject toJsonObj();
}
