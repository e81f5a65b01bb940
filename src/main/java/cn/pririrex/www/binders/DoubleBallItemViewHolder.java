package cn.pririrex.www.binders;

import android.widget.TextView;

import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.views.RedBallView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Draw-history row of the red-and-blue ball games (双色球, 大乐透, 七乐彩): the blue numbers get
 * blue balls.
 */
public class DoubleBallItemViewHolder extends ResultRowBinder {

    public DoubleBallItemViewHolder(UltimateDifferentViewTypeAdapter adapter, List<LotteryResultItem> items) {
        super(adapter, items);
    }

    @Override
    protected void bindNumbers(RedBallView balls, TextView extra, LotteryResultItem item) {
        balls.setNumberArray(item.getNumbers(), item.getGame(), true);
    }
}
