package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Parsed daily check-in answer: the coins the check-in gave and, in more, the follow-up task that
 * doubles them (its action id, the ad code to watch, and the task template).
 */
public class QFQResPunchInfo extends QFQResBaseInfo {
    private ResPunchModel model;

    public ResPunchModel getModel() {
        return model;
    }

    @Override
    public QFQResPunchInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        JSONObject modelJo = jsonObject.optJSONObject("model");
        if (modelJo != null) {
            model = new ResPunchModel();
            model.title = modelJo.optString("title");
            model.coin = modelJo.optInt("coin");
            model.more = MoreModel.parse(modelJo.optJSONObject("more"));
        }
        return this;
    }

    public static class ResPunchModel implements Serializable {
        private String title;
        private int coin;
        private MoreModel more;

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public MoreModel getMore() {
            return more;
        }
    }

    /** The doubling task offered after a reward: action id, ad code, task template. */
    public static class MoreModel implements Serializable {
        private int id;
        private String multipleadcode;
        private TaskModel task;

        /** null for a null object; a missing task stays null. */
        static MoreModel parse(JSONObject moreJo) {
            if (moreJo == null) {
                return null;
            }
            MoreModel more = new MoreModel();
            more.id = moreJo.optInt("id");
            more.multipleadcode = moreJo.optString("multipleadcode");
            JSONObject taskJo = moreJo.optJSONObject("task");
            if (taskJo != null) {
                more.task = new TaskModel();
                more.task.tempid = taskJo.optInt("tempid");
                more.task.coin = taskJo.optInt("coin");
            }
            return more;
        }

        public int getId() {
            return id;
        }

        public String getMultipleadcode() {
            return multipleadcode;
        }

        public TaskModel getTask() {
            return task;
        }
    }

    /** The task template (sent back as tempid) and the coins it gives. */
    public static class TaskModel implements Serializable {
        private int tempid;
        private int coin;

        public int getTempid() {
            return tempid;
        }

        public int getCoin() {
            return coin;
        }
    }
}
