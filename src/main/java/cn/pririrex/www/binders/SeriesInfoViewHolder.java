package cn.pririrex.www.binders;

import android.widget.TextView;

import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.views.RedBallView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * Draw-history row of the games drawn in series through the day: the numbers, and the draw's
 * place in the day's series (its cycle).
 */
public class SeriesInfoViewHolder extends ResultRowBinder {

    public SeriesInfoViewHolder(UltimateDifferentViewTypeAdapter adapter, List<LotteryResultItem> items) {
        super(adapter, items);
    }

    @Override
    protected void bindNumbers(RedBallView balls, TextView extra, LotteryResultItem item) {
        balls.setNumberArray(item.getNumbers(), item.getGame(), false);
        if (item.getCycle() != null) {
            extra.setText(item.getCycle());
        }
    }
}
