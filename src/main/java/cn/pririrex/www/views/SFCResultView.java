package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.R;

import java.util.List;

/**
 * The result row of the match pools (胜负彩, 六场半全场, 四场进球): one framed cell per match
 * result, such as "3", "1" or "0", side by side.
 */
public class SFCResultView extends LinearLayout {

    public SFCResultView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SFCResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the results, replacing the cells shown before. A null list shows none.
     *
     * @param fillWidth true to share the row's width equally among the cells, false to give each
     *                  cell a fixed width
     */
    public void setNumbers(List<String> numbers, boolean fillWidth) {
        removeAllViews();
        if (numbers == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (24 * density);
        for (String number : numbers) {
            TextView cell = new TextView(getContext());
            cell.setText(number);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int red = getResources().getColor(R.color.NewRedTheme);
            cell.setTextColor(red);
            // A thin frame in the text colour around each result.
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(Math.max(1, (int) density), red);
            cell.setBackground(frame);
            LayoutParams params = fillWidth
                    ? new LayoutParams(0, height, 1f)
                    : new LayoutParams((int) (20 * density), height);
            params.rightMargin = (int) (2 * density);
            addView(cell, params);
        }
    }
}
