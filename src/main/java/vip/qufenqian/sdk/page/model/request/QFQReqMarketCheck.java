/*
 * Collects device details into the request JSON: MAC, Android SDK level, package name, screen size
 * in pixels, manufacturer and model. It then runs QFQMD5Util.netParamMD5 over the object. The
 * values are read fresh from the device on each toJsonObj call, not from the private fields.
 */
package vip.qufenqian.sdk.page.model.request;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.utils.QFQMD5Util;

public class QFQReqMarketCheck extends QFQReqBaseConvertJs {
    private String brand;
    private String model;
    private String screenheight;
    private String screenwidth;
    private String osversion;
    private String mac;
    private String packagename;
    public JSONObject toJsonObj(){
        try {
            jsObj.put("mac", QFQCommonUtil.getMac(QFQ.getQFQContext()));
            // Numbers are sent as strings: SDK level 30 becomes "30", and the screen sizes are
            // converted the same way.
            jsObj.put("osversion", "" + Build.VERSION.SDK_INT);
            jsObj.put("packagename", QFQ.getQFQContext().getPackageName());
            jsObj.put("screenheight", "" + QFQDisplayUtil.getScreenHeightPixels(QFQ.getQFQContext()));
            jsObj.put("screenwidth", "" + QFQDisplayUtil.getScreenWidthPixels(QFQ.getQFQContext()));
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            QFQMD5Util.netParamMD5(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
}
