package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;

import org.json.JSONObject;

/** Parsed app update answer: the newest version of the host app, if the server names one. */
public class QFQAppUpdateInfo extends QFQResBaseInfo {
    private AppUpdateModel model;

    public AppUpdateModel getModel() {
        return model;
    }

    /** An absent or empty model leaves getModel() null. */
    @Override
    public QFQAppUpdateInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        JSONObject modelJo = jsonObject.optJSONObject("model");
        if (modelJo != null && modelJo.length() > 0) {
            model = new AppUpdateModel();
            model.version = modelJo.optString("version");
            model.url = modelJo.optString("url");
            model.desc = modelJo.optString("desc");
            model.force = modelJo.optInt("force");
        }
        return this;
    }

    /** The version's name, its download URL, what is new, and 1 when the update is required. */
    public static class AppUpdateModel implements Serializable {
        private String version;
        private String url;
        private String desc;
        private int force;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public int getForce() {
            return force;
        }
    }
}
