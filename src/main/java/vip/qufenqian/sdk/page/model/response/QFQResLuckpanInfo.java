/*
 * Parses a response into a ResLuckpanModel with its prize entries, extra QFQAdditional items and
 * an optional continue button. jsonObjToJavaBean passes the whole object to the inherited
 * commonJsonObjToJavaBean, then always builds and stores a model: a missing or non-object "model"
 * is replaced by an empty JSONObject, so every scalar falls back to 0 or the empty string and
 * getModel is non-null after any parse that returns normally. Entries of "list" become
 * ResLuckpanListModel objects, gathered in a raw List that is assigned to the typed field.
 */
package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QFQResLuckpanInfo extends QFQResBaseInfo implements Serializable{
    private ResLuckpanModel model;

    public ResLuckpanModel getModel() {
        return model;
    }

    public void setModel(ResLuckpanModel model) {
        this.model = model;
    }

    @Override
    public QFQResBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        // The model is created up front and set on every path, so {} or a missing "model" still
        // produces a model with luckyid, remain, multiplecode and limit at 0 and title empty.
        ResLuckpanModel model = new ResLuckpanModel();
        JSONObject modelJo = jsonObject.optJSONObject("model");
        if (modelJo == null) {
            modelJo = new JSONObject();
        }
        // These five keys are written straight into private fields of the inner class, which the
        // enclosing class may access, without presence checks.
        model.luckyid = modelJo.optInt("luckyid");
        model.remain = modelJo.optInt("remain");
        model.multiplecode = modelJo.optInt("multiplecode");
        model.title = modelJo.optString("title");
        model.limit = modelJo.optInt("limit");

        if (modelJo.has("multiplecode")){
            model.setMultiplecode(modelJo.optInt("multiplecode"));
        }

        // multipleadcode is set only when the key exists, so it stays null when absent rather than
        // becoming the empty string.
        if (modelJo.has("multipleadcode")){
            model.setMultipleadcode(modelJo.optString("multipleadcode"));
        }

        // continuebutton is built only for a JSON object value; otherwise the field stays null.
        if (modelJo.optJSONObject("continuebutton") != null){

            JSONObject jsonObject1 =  modelJo.optJSONObject("continuebutton");
            ResLuckpanLConModel resLuckpanLConModel = new ResLuckpanLConModel();
            resLuckpanLConModel.setTitle(jsonObject1.optString("title"));
            resLuckpanLConModel.setType(jsonObject1.optInt("type"));
            model.setContinuebutton(resLuckpanLConModel);
        }

        JSONArray additionalJA =modelJo.optJSONArray("additional");
        // An "additional" array always yields a list, so [] gives an empty list while a missing
        // key leaves additional null.
        if (additionalJA != null){
            List<QFQAdditional> qfqAdditionalList = new ArrayList<>();
            for(int i = 0; i < additionalJA.length(); i++){
                JSONObject job = additionalJA.optJSONObject(i);
                QFQAdditional qfqAdditional= new QFQAdditional();
                qfqAdditional.setAdditionalName(job.optInt("additionalName"));
                qfqAdditional.setAdditionalValue(job.optInt("additionalValue"));
                qfqAdditional.setOpened(job.optInt("opened"));
                qfqAdditionalList.add(qfqAdditional);
            }
            model.additional = qfqAdditionalList;
        }

        // A missing "list" leaves the field null; both branches call setModel, so the model is
        // stored either way.
        JSONArray  jsonArray = modelJo.optJSONArray("list");
        if (jsonArray == null) {
            model.list = null;
            setModel(model);
        }else {
            // Raw List so the typed field can take it in one assignment; every element added is a
            // ResLuckpanListModel.
            List baseInfoList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A JSONException from get is caught and printed, and that element is left
                    // out, so the list would then be shorter than the array.
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    ResLuckpanListModel resLuckpanListModel = new ResLuckpanListModel();
                    resLuckpanListModel.action = jsonObject1.optString("action");
                    resLuckpanListModel.id = jsonObject1.optInt("id");
                    resLuckpanListModel.title = jsonObject1.optString("title");
                    // coin is read with optString, so a numeric 50 in JSON arrives as "50" and a
                    // missing key gives the empty string.
                    resLuckpanListModel.coin = jsonObject1.optString("coin");
                    resLuckpanListModel.index = jsonObject1.optInt("index");
                    resLuckpanListModel.ico = jsonObject1.optString("ico");
                    resLuckpanListModel.multiple = jsonObject1.optInt("multiple");
                    resLuckpanListModel.url = jsonObject1.optString("url");
                    baseInfoList.add(resLuckpanListModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            model.list = baseInfoList;
            setModel(model);
        }
        return this;
    }

    /**
     * jsonObjToJavaBean writes most fields directly and goes through setters only for
     * multiplecode, multipleadcode and continuebutton, and through the outer setModel for the
     * whole object.
     */
    public class ResLuckpanModel implements Serializable{
        private String title;
        private int remain;
        private int limit;
        private int multiplecode; //免费倍数
        private String multipleadcode; //广告倍数
        private int luckyid;  //当前的id
        /**
         * The prizes, in wheel order; filled from a raw list whose items are ResLuckpanListModel.
         */
        private List<ResLuckpanListModel> list;
        /**
         * Filled from the "additional" array, including an empty list for [], and null only when
         * that key is absent or not an array.
         */
        private List<QFQAdditional> additional;
        private ResLuckpanLConModel continuebutton;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public int getLuckyid() {
            return luckyid;
        }

        public void setLuckyid(int luckyid) {
            this.luckyid = luckyid;
        }

        public int getMultiplecode() {
            return multiplecode;
        }

        public void setMultiplecode(int multiplecode) {
            this.multiplecode = multiplecode;
        }

        public List<ResLuckpanListModel> getList() {
            return list;
        }

        public void setList(List<ResLuckpanListModel> list) {
            this.list = list;
        }

        public List<QFQAdditional> getAdditional() {
            return additional;
        }

        public void setAdditional(List<QFQAdditional> additional) {
            this.additional = additional;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getMultipleadcode() {
            return multipleadcode;
        }

        public void setMultipleadcode(String multipleadcode) {
            this.multipleadcode = multipleadcode;
        }

        public ResLuckpanLConModel getContinuebutton() {
            return continuebutton;
        }

        public void setContinuebutton(ResLuckpanLConModel continuebutton) {
            this.continuebutton = continuebutton;
        }
    }

    public class ResLuckpanLConModel implements Serializable{
        private String title;
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


    }

    /**
     * One entry of "list"; every field is read without presence checks, so absent keys give 0 or
     * the empty string, never null.
     */
    public class ResLuckpanListModel implements Serializable{
        private int id;
        private String title;
        private String ico;
        private int index;
        private String coin;
        private int multiple;
        private String action;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
