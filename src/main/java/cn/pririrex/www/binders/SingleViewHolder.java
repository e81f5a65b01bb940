package cn.pririrex.www.binders;

import android.widget.TextView;

import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.views.RedBallView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Draw-history row of the single-colour digit games (3D, 排列三, 排列五, 七星彩): all numbers as
 * red balls, and the trial numbers (试机号) when the draw has them.
 */
public class SingleViewHolder extends ResultRowBinder {

    public SingleViewHolder(UltimateDifferentViewTypeAdapter adapter, List<LotteryResultItem> items) {
        super(adapter, items);
    }

    @Override
    protected void bindNumbers(RedBallView balls, TextView extra, LotteryResultItem item) {
        balls.setNumberArray(item.getNumbers(), item.getGame(), false);
        String[] sjh = item.getSjh();
        if (sjh != null && sjh.length > 0) {
            extra.setText("试机号: " + android.text.TextUtils.join(" ", sjh));
        }
    }
}
