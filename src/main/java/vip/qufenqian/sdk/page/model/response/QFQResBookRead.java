package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Parsed reading reward: the coins read today and, in more, the video task that gives more (same
 * shape as the check-in's follow-up task).
 */
public class QFQResBookRead extends QFQResBaseInfo {
    private ResBookReadModel model;

    public ResBookReadModel getModel() {
        return model;
    }

    @Override
    public QFQResBookRead jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        JSONObject modelJo = jsonObject.optJSONObject("model");
        if (modelJo != null) {
            model = new ResBookReadModel();
            model.today = modelJo.optInt("today");
            model.more = QFQResPunchInfo.MoreModel.parse(modelJo.optJSONObject("more"));
        }
        return this;
    }

    public static class ResBookReadModel implements Serializable {
        private int today;
        private QFQResPunchInfo.MoreModel more;

        public int getToday() {
            return today;
        }

        public QFQResPunchInfo.MoreModel getMore() {
            return more;
        }
    }
}
