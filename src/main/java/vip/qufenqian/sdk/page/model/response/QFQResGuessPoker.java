/*
 * Parses a game result response into a ResGuessPokerModel. jsonObjToJavaBean passes the whole
 * object to the inherited commonJsonObjToJavaBean, then, only when "model" is a non-empty object,
 * builds a fresh model, fills it and stores it through setModel; otherwise the previous model,
 * null for a new instance, is kept. Some keys are read only when present, others always, and the
 * "additional" array becomes a list of QFQAdditional entries.
 */
package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QFQResGuessPoker extends QFQResBaseInfo implements Serializable{
    private ResGuessPokerModel model;

    public ResGuessPokerModel getModel() {
        return model;
    }

    public void setModel(ResGuessPokerModel model) {
        this.model = model;
    }

    /**
     * Builds the model in a local that shadows the field, and the field is written only once,
     * after every key has been read.
     */
    @Override
    public QFQResBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        JSONObject jsonObject2 =jsonObject.optJSONObject("model");
        ResGuessPokerModel model;
        if (jsonObject2 != null && !jsonObject2.toString().equals("{}")){
            model = new ResGuessPokerModel();
            // The has checks keep Java defaults for absent keys; for the ints this matches
            // optInt's 0, but for multipleadcode an absent key leaves null instead of the empty
            // string optString would return.
            if(jsonObject2.has("win")){
                model.setWin(jsonObject2.optInt("win"));
            }
            if(jsonObject2.has("coin")){
                model.setCoin(jsonObject2.optInt("coin"));
            }
            if (jsonObject2.has("number")){
                model.setNumber(jsonObject2.optInt("number"));
            }
            if (jsonObject2.has("multiplecode")){
                model.setMultiplecode(jsonObject2.optInt("multiplecode"));
            }

            if (jsonObject2.has("multipleadcode")){
                model.setMultipleadcode(jsonObject2.optString("multipleadcode"));
            }
            // Only a JSON object counts: a string or number under "continuebutton" leaves the
            // button null.
            if (jsonObject2.has("continuebutton") && jsonObject2.optJSONObject("continuebutton") != null) {
                JSONObject jsonObject3 = jsonObject2.optJSONObject("continuebutton");
                ResGuessPokerConModel resGuessPokerConModel = new ResGuessPokerConModel();
                resGuessPokerConModel.setTitle(jsonObject3.optString("title"));
                resGuessPokerConModel.setType(jsonObject3.optInt("type"));
                model.setContinuebutton(resGuessPokerConModel);
            }
            // remain, limit and title are read without presence checks, so a response lacking them
            // gives 0, 0 and the empty string rather than null.
            model.setRemain(jsonObject2.optInt("remain"));
            model.setLimit(jsonObject2.optInt("limit"));
            model.setTitle(jsonObject2.optString("title"));
            JSONArray  jsonArray = jsonObject2.optJSONArray("additional");
            if (jsonArray != null){
                // Only a non-empty array gets a list, so [] leaves list null; non-object entries
                // are skipped, so [{},7] yields one item.
                if (jsonArray.length() > 0){
                    model.list = new ArrayList<>();
                }
                for(int i = 0; i < jsonArray.length(); i++){
                    QFQAdditional qfqAdditional= new QFQAdditional();
                    JSONObject job = jsonArray.optJSONObject(i);
                    if (job != null){
                        qfqAdditional.setAdditionalName(job.optInt("additionalName"));
                        qfqAdditional.setAdditionalValue(job.optInt("additionalValue"));
                        qfqAdditional.setOpened(job.optInt("opened"));
                        model.list.add(qfqAdditional);
                    }
                }
            }
            setModel(model);
        }
        return this;
    }

    public class ResGuessPokerModel implements Serializable{
        private int win; //是否赢了 1大 -1小 0平
        private int coin; //奖励基数
        private int number; //广告次数
        private int multiplecode; //免费倍数
        private String multipleadcode; //广告倍数
        /**
         * Filled from the "additional" array, not from a "list" key; null when that array is
         * absent or empty.
         */
        private List<QFQAdditional> list;
        private String title;
        private int remain;
        private int limit;
        /**
         * Null unless the response carried a "continuebutton" object; its type is kept as the raw
         * int.
         */
        private ResGuessPokerConModel continuebutton;

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getMultiplecode() {
            return multiplecode;
        }

        public void setMultiplecode(int multiplecode) {
            this.multiplecode = multiplecode;
        }

        public List<QFQAdditional> getList() {
            return list;
        }

        public void setList(List<QFQAdditional> list) {
            this.list = list;
        }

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

        public ResGuessPokerConModel getContinuebutton() {
            return continuebutton;
        }

        public void setContinuebutton(ResGuessPokerConModel continuebutton) {
            this.continuebutton = continuebutton;
        }
    }


    /**
     * Title and int type of the continue button; both are read without presence checks, so missing
     * keys give the empty string and 0.
     */
    public class ResGuessPokerConModel implements Serializable{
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
}
