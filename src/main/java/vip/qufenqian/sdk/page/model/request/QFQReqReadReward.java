package vip.qufenqian.sdk.page.model.request;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

/**
 * Request body for the reading-time reward: the member is known from the common (signed)
 * fields alone.
 */
public class QFQReqReadReward extends QFQReqBaseConvertJs {

    @Override
    public JSONObject toJsonObj() {
        QFQMD5Util.netParamMD5(this.jsObj);
        return jsObj;
    }
}
