/*
 * Parses the bind answer in three steps: the common status and msg, then an optional model object
 * giving the member id, then an optional ext object giving the token. Each part is created only
 * when its object is present.
 */
package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Parsed bind-user answer: the QFQ member (model.id) and the session token (ext.token) that
 * signs the later requests.
 */
public class QFQResBindUser extends QFQResBaseInfo {
    /**
     * Both stay null until jsonObjToJavaBean finds the matching object.
     */
    private BindUserModel model;
    private BindUserExt ext;

    public BindUserModel getModel() {
        return model;
    }

    public BindUserExt getExt() {
        return ext;
    }

    /** model and ext stay null when the answer lacks them. */
    @Override
    public QFQResBindUser jsonObjToJavaBean(JSONObject jsonObject) {
        // Read first, so even a failed answer with a nonzero status still yields its status and
        // msg.
        commonJsonObjToJavaBean(jsonObject);
        JSONObject modelJo = jsonObject.optJSONObject("model");
        // A model object without an id still creates BindUserModel, and optString then makes the
        // id "".
        if (modelJo != null) {
            model = new BindUserModel();
            model.id = modelJo.optString("id");
        }
        JSONObject extJo = jsonObject.optJSONObject("ext");
        if (extJo != null) {
            // The same applies here: an ext object lacking "token" gives a token of "".
            ext = new BindUserExt();
            ext.token = extJo.optString("token");
        }
        return this;
    }

    public static class BindUserModel implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class BindUserExt implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }

        /**
         * This is the only setter in the answer, so the token can be replaced after parsing.
         */
        public void setToken(String token) {
            this.token = token;
        }
    }
}
