package vip.qufenqian.sdk.page.model.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;

/**
 * Request body of one guess: guess is 1 for "bigger" and 0 for "smaller" than the shown card,
 * number is the shown card's number.
 */
public class QFQReqGuessPokerDo extends QFQReqBaseConvertJs {
    private int guess;
    private int number;

    public int getGuess() {
        return guess;
    }

    public void setGuess(int guess) {
        this.guess = guess;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("guess", guess);
            jsObj.put("number", number);
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }
}
