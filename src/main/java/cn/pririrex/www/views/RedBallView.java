package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.R;

import java.util.List;

/**
 * One row of lottery balls for a draw result. The numbers are shown in order as red balls; the
 * trailing numbers that a game draws from its second pool (the blue balls) are shown blue.
 */
public class RedBallView extends LinearLayout {

    public RedBallView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public RedBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * How many of a draw's last numbers are blue: one for 双色球 and the special number of 七乐彩,
     * two for 大乐透, none for the other games.
     */
    static int blueCount(String game) {
        if ("ssq".equals(game) || "qlc".equals(game)) {
            return 1;
        }
        if ("dlt".equals(game)) {
            return 2;
        }
        return 0;
    }

    /**
     * Shows the numbers of one draw, replacing the balls shown before. A null list shows none.
     *
     * @param numbers  the draw numbers in draw order, for example "01".."33" then "16" for 双色球
     * @param game     the game code, which says how many trailing numbers are blue
     * @param showBlue whether the blue numbers get the blue ball; false shows every number red
     */
    public void setNumberArray(List<String> numbers, String game, boolean showBlue) {
        removeAllViews();
        if (numbers == null) {
            return;
        }
        int firstBlue = showBlue ? numbers.size() - blueCount(game) : numbers.size();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (26 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < numbers.size(); i++) {
            TextView ball = new TextView(getContext());
            ball.setText(numbers.get(i));
            ball.setGravity(Gravity.CENTER);
            ball.setTextColor(Color.WHITE);
            ball.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            ball.setBackgroundResource(i >= firstBlue ? R.drawable.circle_blue_ball : R.drawable.circle_red_ball);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            addView(ball, params);
        }
    }
}
