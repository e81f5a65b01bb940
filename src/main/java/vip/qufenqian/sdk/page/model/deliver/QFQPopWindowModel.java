/*
 * Holds the content of a popup (title, description, reward info, ad code and three buttons) and
 * fills it from a JSONObject. jsonToObject copies only the keys that are present, so fields absent
 * from the JSON keep their current values. Each button object is created only when its key maps to
 * a JSON object. The model and its nested button types are Serializable, so the whole structure
 * can be Java-serialized together.
 */
package vip.qufenqian.sdk.page.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QFQPopWindowModel implements Serializable {
    /**
     * Starts at 0 and is not touched by jsonToObject, so any other value must be set by the
     * caller.
     */
    public int fromNative = 0;

    public String fromUrl;
    public String title;
    public String desc;
    public int hasReward;
    public String rewardUnit;
    public String rewardCount;
    public String adCode;
    public TopButtonInfo topButtonInfo;
    public BottomButtonInfo bottomButtonInfo;
    public CloseButton closeButton;

    /**
     * These are inner (non-static) classes, so each instance is tied to an enclosing model and is
     * created through one, as jsonToObject does.
     */
    public class TopButtonInfo implements Serializable{
        public int multipleCount;
        public String text;
        public String data;
    }

    public class BottomButtonInfo implements Serializable{
        public String text;
        public String data;
    }

    public class CloseButton implements Serializable{
        public int visible;
        public int hasTimer;
        public int time;
        public String data;
    }

    /**
     * Mutates this instance in place, so a later call with a partial JSON overwrites only the keys
     * that JSON contains. For example, {"title":"A"} after an earlier call changes title and
     * leaves desc, hasReward and the buttons as they were.
     */
    public void jsonToObject(JSONObject json) {
        if (json.has("fromUrl"))
            fromUrl = json.optString("fromUrl");
        if (json.has("title"))
            title = json.optString("title");
        if (json.has("hasReward"))
            hasReward = json.optInt("hasReward");
        if (json.has("desc"))
            desc = json.optString("desc");
        if (json.has("rewardUnit"))
            rewardUnit = json.optString("rewardUnit");
        if (json.has("rewardCount"))
            rewardCount = json.optString("rewardCount");
        if (json.has("adCode"))
            adCode = json.optString("adCode");
        if (json.has("topButtonInfo")) {
            // optJSONObject returns null when the value is not a JSON object, such as a plain
            // string. In that case the previous button object is kept rather than replaced.
            JSONObject tb = json.optJSONObject("topButtonInfo");
            if (tb != null) {
                topButtonInfo = new TopButtonInfo();
                if (tb.has("multipleCount")) topButtonInfo.multipleCount = tb.optInt("multipleCount");
                if (tb.has("text")) topButtonInfo.text = tb.optString("text");
                if (tb.has("data")) topButtonInfo.data = tb.optString("data");
            }
        }
        if (json.has("bottomButtonInfo")) {
            JSONObject bb = json.optJSONObject("bottomButtonInfo");
            if (bb != null) {
                bottomButtonInfo = new BottomButtonInfo();
                if (bb.has("text")) bottomButtonInfo.text = bb.optString("text");
                if (bb.has("data")) bottomButtonInfo.data = bb.optString("data");
            }
        }
        if (json.has("closeButton")) {
            JSONObject cb = json.optJSONObject("closeButton");
            if (cb != null) {
                closeButton = new CloseButton();
                if (cb.has("visible")) closeButton.visible = cb.optInt("visible");
                if (cb.has("hasTimer")) closeButton.hasTimer = cb.optInt("hasTimer");
                if (cb.has("time")) closeButton.time = cb.optInt("time");
                if (cb.has("data")) closeButton.data = cb.optString("data");
            }
        }
    }
}
