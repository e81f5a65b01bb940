/*
 * Turns a JSON ad-configuration response into plain objects. jsonObjToJavaBean first hands the
 * whole object to the inherited commonJsonObjToJavaBean, then reads the "model" object into an
 * AdConfigModel: an int off value, a list of PositionBean entries (each with an optional
 * Priority), a CsjBean of seven long values and a DefaultPriority. Missing keys fall back to
 * org.json's opt defaults of 0 or the empty string, while missing or non-object sections leave the
 * matching reference null. Every bean is a non-static inner class, so it can only be built from an
 * instance of the enclosing class, as the parser does.
 */
package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQAdUtil;

public class QFQAdConfig extends QFQResBaseInfo implements Serializable{
    /**
     * Stays null until jsonObjToJavaBean sees a non-empty "model" object, so callers of getModel
     * must handle null.
     */
    private AdConfigModel model;


    public AdConfigModel getModel() {
        return model;
    }

    /**
     * Builds the model in place and returns this. The empty check compares the serialized text
     * with "{}", so {"model":{}} and an absent or non-object "model" both leave model untouched.
     * model is assigned before the sections are read, so {"model":{"off":1}} still yields a model
     * with off 1 and null position, csj and defaultPriority.
     */
    @Override
    public QFQResBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        AdConfigModel adConfigModel;
        JSONObject modelJo = jsonObject.optJSONObject("model");
        if (modelJo != null && !modelJo.toString().equals("{}")){
            // Assigns the local and the field in one step, so the setters below fill the same
            // instance that getModel returns.
            adConfigModel = model = new AdConfigModel();
            adConfigModel.setOff(modelJo.optInt("off"));

            JSONArray jsonArray = modelJo.optJSONArray("position");
            if (jsonArray != null){
                // The list is created only for a non-empty array; [] leaves position null rather
                // than empty, so readers must null-check getPosition.
                if (jsonArray.length() > 0){
                    adConfigModel.position = new ArrayList<>();
                }
                for (int i = 0;i < jsonArray.length();i++){
                    PositionBean positionBean = new PositionBean();
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so for [{...}, 5] the list
                    // holds one bean and list indexes no longer match array indexes.
                    if (jsonObject1 != null){
                        positionBean.setCode(jsonObject1.optString("code"));
                        positionBean.setDesc(jsonObject1.optString("desc"));
                        positionBean.setCsj(jsonObject1.optLong("csj"));
                        positionBean.setCache(jsonObject1.optInt("cache"));
                        positionBean.setType(jsonObject1.optInt("type"));
                        JSONObject priorityJo = jsonObject1.optJSONObject("priority");
                        // Without a "priority" object the bean keeps a null Priority; nothing here
                        // copies defaultPriority into it.
                        if (priorityJo != null){
                            Priority priority = new Priority();
                            priority.setCsj(priorityJo.optInt("csj"));
                            priority.setDk(priorityJo.optInt("dk"));
                            positionBean.setPriority(priority);
                        }
                        adConfigModel.position.add(positionBean);
                    }
                }
            }

            // csj is parsed only when it is an object; each of its seven values becomes 0 when its
            // key is absent.
            JSONObject csjJo = modelJo.optJSONObject("csj");
            if (csjJo != null){
                CsjBean csjBean = new CsjBean();
                csjBean.setId(csjJo.optLong("id"));
                csjBean.setFeed(csjJo.optLong("feed"));
                csjBean.setBanner(csjJo.optLong("banner"));
                csjBean.setFullscreen(csjJo.optLong("fullscreen"));
                csjBean.setInteraction(csjJo.optLong("interaction"));
                csjBean.setReward(csjJo.optLong("reward"));
                csjBean.setSplash(csjJo.optLong("splash"));
                adConfigModel.setCsj(csjBean);
            }
            JSONObject defaultPriorityJo = modelJo.optJSONObject("defaultPriority");
            if (defaultPriorityJo != null){
                DefaultPriority defaultPriority = new DefaultPriority();
                defaultPriority.setDk(defaultPriorityJo.optInt("dk"));
                defaultPriority.setCsj(defaultPriorityJo.optInt("csj"));
                adConfigModel.setDefaultPriority(defaultPriority);
            }
        }
        return this;
    }

    public class AdConfigModel implements Serializable {
        private int off;
        private DefaultPriority defaultPriority;
        private CsjBean csj;
        private List<PositionBean> position;


        public int getOff() {
            return off;
        }

        public void setOff(int off) {
            this.off = off;
        }

        public DefaultPriority getDefaultPriority() {
            return defaultPriority;
        }

        public void setDefaultPriority(DefaultPriority defaultPriority) {
            this.defaultPriority = defaultPriority;
        }

        public CsjBean getCsj() {
            return csj;
        }

        public void setCsj(CsjBean csj) {
            this.csj = csj;
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public void setPosition(List<PositionBean> position) {
            this.position = position;
        }
    }

    /**
     * type is kept as the raw int from JSON; getAdType converts it on every call instead of
     * storing a converted value.
     */
    public class PositionBean implements Serializable {
        private String code;
        private String desc;
        private long csj;
        private int cache;
        private int type;
        private Priority priority;


        public Priority getPriority() {
            return priority;
        }

        public void setPriority(Priority priority) {
            this.priority = priority;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getCsj() {
            return csj;
        }

        public void setCsj(long csj) {
            this.csj = csj;
        }

        /**
         * Delegates to QFQAdUtil.converAdType with the stored int, so the result depends entirely
         * on that helper's mapping.
         */
        public String getAdType(){
            return QFQAdUtil.converAdType(type);
        }

        public int getCache() {
            return cache;
        }

        public void setCache(int cache) {
            this.cache = cache;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Per-position pair of ints read from a position's "priority" object; it is a separate type
     * from DefaultPriority although the fields match, so values cannot be passed between them
     * without copying.
     */
    public class Priority implements Serializable {
        private int csj;
        private int dk;

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
        }
    }

    /**
     * Model-wide pair of ints read from "defaultPriority"; stays unset, and the reference null,
     * unless that key holds an object.
     */
    public class DefaultPriority implements Serializable {
        private int csj;
        private int dk;

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
        }

        public int getDk() {
            return dk;
        }

        public void setDk(int dk) {
            this.dk = dk;
        }
    }

    /**
     * Every value here is read with optLong, so numbers beyond the int range are kept whole and
     * absent keys give 0.
     */
    public class CsjBean implements Serializable {
        private long id;
        private long feed;
        private long splash;
        private long banner;
        private long reward;
        private long fullscreen;
        private long interaction;


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getFeed() {
            return feed;
        }

        public void setFeed(long feed) {
            this.feed = feed;
        }

        public long getSplash() {
            return splash;
        }

        public void setSplash(long splash) {
            this.splash = splash;
        }

        public long getBanner() {
            return banner;
        }

        public void setBanner(long banner) {
            this.banner = banner;
        }

        public long getReward() {
            return reward;
        }

        public void setReward(long reward) {
            this.reward = reward;
        }

        public long getFullscreen() {
            return fullscreen;
        }

        public void setFullscreen(long fullscreen) {
            this.fullscreen = fullscreen;
        }

        public long getInteraction() {
            return interaction;
        }

        public void setInteraction(long interaction) {
            this.interaction = interaction;
        }
    }
}
