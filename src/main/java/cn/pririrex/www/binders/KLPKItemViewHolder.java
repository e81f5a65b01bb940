/*
 * Shows a 快乐扑克 draw through the shared result row. The ball view gets no numbers, and the drawn
 * cards go into the row's extra text line instead.
 */
package cn.pririrex.www.binders;

import android.text.TextUtils;
import android.widget.TextView;

import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.views.RedBallView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Draw-history row of 快乐扑克: the drawn cards are shown as text, not as balls.
 */
public class KLPKItemViewHolder extends ResultRowBinder {

    public KLPKItemViewHolder(UltimateDifferentViewTypeAdapter adapter, List<LotteryResultItem> items) {
        super(adapter, items);
    }

    @Override
    protected void bindNumbers(RedBallView balls, TextView extra, LotteryResultItem item) {
        // A null number array is passed, so no balls are drawn for the cards.
        balls.setNumberArray(null, item.getGame(), false);
        if (item.getNumbers() != null) {
            // The cards are joined with two spaces, e.g. {"A", "3"} becomes "A  3"; null numbers
            // leave the extra line untouched.
            extra.setText(TextUtils.join("  ", item.getNumbers()));
        }
    }
}
