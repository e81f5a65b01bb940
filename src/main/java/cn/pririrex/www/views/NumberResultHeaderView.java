/*
 * Header for one draw result. The constructor inflates the layout and binds its child views once,
 * and setData then fills them from a JSON object. The constructor's type picks the branch: type 1
 * shows the ball row with an optional 试机号 line and lucky ball, and any other type shows the SFC
 * result view instead. Issue, time, sale and pool text are set on both branches, and a sale or
 * pool of -1 is shown as "-- 元".
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.JsonUtils;

import com.app.vipc.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberResultHeaderView extends RelativeLayout {

    private TextView mGameName;
    private TextView mIssue;

    private RedBallView mRedBallView;
    private LuckyBallView mLuckyBallView;

    private TextView mTime;
    private TextView mSellCount,mMoneyPoolCount;

    /**
     * A value of 1 selects the ball layout in setData, and any other value selects the SFC layout.
     * It is set only in the constructor.
     */
    private int mType;

    private TextView mSjh;
    private TextView mHint;

    public NumberResultHeaderView(Context context, int type) {
        super(context);
        mType = type;
        // Inflating with attachToRoot true makes the layout's views children of this view, so
        // init's findViewById lookups can only succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.view_number_result_header, this, true);
        init();
    }

    private void init() {
        mGameName    = findViewById(R.id.tvGamesName);
        mIssue       = findViewById(R.id.tvIssue);
        mRedBallView = findViewById(R.id.rvRedballView);
        mLuckyBallView = findViewById(R.id.lbLuckBall);
        mTime        = findViewById(R.id.tvTime);
        mSellCount   = findViewById(R.id.tvSellCount);
        mMoneyPoolCount   = findViewById(R.id.tvMoneyPoolCount);
        sfcResultView = findViewById(R.id.sfcView);
        mSjh          =  findViewById(R.id.sjh);
        mHint          =  findViewById(R.id.hint);
    }

    public void setData(JSONObject jsonObject ,String gameName,DecimalFormat format){
        mGameName.setText("" + gameName);
        mIssue.setText("第" + JsonUtils.getString(jsonObject, "issue", "") + "期");
        // numberList stays null when "numbers" is missing, and that null is passed on to whichever
        // result view is shown.
        JSONArray numbers = JsonUtils.getJsonArray(jsonObject, "numbers", null);
        List<String> numberList = null;
        if (numbers != null) {
            numberList = new ArrayList<String>();
            for (int i = 0; i < numbers.length(); i++) {
                try {
                    // Each element is cast to String. JSONException only covers a failed get,
                    // which is logged and skipped.
                    numberList.add((String) numbers.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if(mType == 1){
            mRedBallView.setVisibility(View.VISIBLE);
            sfcResultView.setVisibility(View.GONE);
            mRedBallView.setNumberArray(numberList,JsonUtils.getString(jsonObject, "game", ""),true);

            // Entries are joined, each with a leading space. For example, ["1","2","3"] gives
            // "试机号: 1 2 3".
            final String[] sjhArr = JsonUtils.getStringArray(jsonObject,"sjh",new  String[0]);
            if(sjhArr.length > 0){
                String sjh = "";
                try {
                    for (String item : sjhArr) {
                        sjh += " " + item;
                    }
                    mSjh.setVisibility(VISIBLE);
                    mSjh.setText("试机号:" + sjh);
                }catch (Exception e){
                    Log.e("ResultDetailHeader"," 福彩3d 试机号数据异常");
                }
                // The hint is shown only when sjh is present and "numbers" is empty. Without sjh,
                // the hint's visibility is left unchanged.
                if (JsonUtils.getStringArray(jsonObject,"numbers",new  String[0]).length == 0) {
                    mHint.setVisibility(VISIBLE);
                } else {
                    mHint.setVisibility(INVISIBLE);
                }
            }else {
                mSjh.setVisibility(GONE);
            }

            // The lucky ball shows only when "luckyBlue" is a non-empty string.
            if(JsonUtils.getString(jsonObject, "luckyBlue", "").length() != 0){
                mLuckyBallView.setVisibility(View.VISIBLE);
                mLuckyBallView.setNumber(JsonUtils.getString(jsonObject, "luckyBlue", ""),true);
            }else{
                mLuckyBallView.setVisibility(View.GONE);
            }
        }else{
            mRedBallView.setVisibility(View.GONE);
            sfcResultView.setVisibility(View.VISIBLE);
            sfcResultView.setNumbers(numberList,true);
        }

        mTime.setText(JsonUtils.getString(jsonObject, "time", ""));


        // The -1 default doubles as the missing marker, so a stored -1 also displays as "--".
        // Other values go through the caller's DecimalFormat.
        long intSale = JsonUtils.getLong(jsonObject, "sale", -1);
        long intPool = JsonUtils.getLong(jsonObject, "pool", -1);

        mSellCount.setText(intSale == -1 ? "-- 元" : format.format(intSale) + " 元");
        mMoneyPoolCount.setText(intPool == -1 ? "-- 元" : format.format(intPool) + " 元");

    }

    /**
     * Declared here but assigned in init alongside the other views.
     */
    private SFCResultView sfcResultView;
}
