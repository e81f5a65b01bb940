/*
 * Collects the host user's id and six profile fields through setters. toJsonObj writes all seven
 * into the inherited jsObj under fixed keys and then passes that object to QFQMD5Util.netParamMD5.
 */
package vip.qufenqian.sdk.page.model.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;

/**
 * Request body that binds the host app's user to a QFQ member: the host's user id and profile.
 * Empty values are sent as "", so every key is present.
 */
public class QFQReqBindUser extends QFQReqBaseConvertJs {
    /**
     * All fields start as null, so any setter that is never called still produces its key, with
     * the value "".
     */
    private String id;
    private String nickname;
    private String idcard;
    private String name;
    private String mobile;
    private String headimgurl;
    private String sharecode;

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setSharecode(String sharecode) {
        this.sharecode = sharecode;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            // Writes into the same inherited jsObj on every call. JSONObject.put replaces an
            // existing key, so a second call sends the latest values.
            jsObj.put("id", orEmpty(id));
            jsObj.put("nickname", orEmpty(nickname));
            jsObj.put("idcard", orEmpty(idcard));
            jsObj.put("name", orEmpty(name));
            jsObj.put("mobile", orEmpty(mobile));
            jsObj.put("headimgurl", orEmpty(headimgurl));
            jsObj.put("sharecode", orEmpty(sharecode));
            // Runs only after all seven keys are in, so netParamMD5 receives the complete body.
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Android's JSONObject.put with a null value removes the key instead of storing it. Mapping
     * every value that QFQStringUtil.isStringEmpty accepts to "" keeps the key, e.g.
     * setMobile(null) gives "mobile":"".
     */
    private static String orEmpty(String value) {
        return QFQStringUtil.isStringEmpty(value) ? "" : value;
    }
}
