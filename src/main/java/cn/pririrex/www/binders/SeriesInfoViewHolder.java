/*
 * Binds one row per LotteryResult of the day's list. The row is a vertical LinearLayout with a
 * title TextView at child 0 and an 18 sp numbers TextView at child 1, and bindViewHolder reads
 * them back by those indexes. The numbers are written as plain text rather than as ball views, and
 * the shown code sets no click action on the row.
 */
package cn.pririrex.www.binders;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotteryResult;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * Draw-history row of the games drawn in series through the day (快3, the day's list of
 * {@link LotteryResult}): the issue and draw time above the drawn numbers.
 */
public class SeriesInfoViewHolder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    /**
     * Used only to turn the adapter's position into an index in items.
     */
    private final UltimateDifferentViewTypeAdapter adapter;
    private final List<LotteryResult> items;

    public SeriesInfoViewHolder(UltimateDifferentViewTypeAdapter adapter, List<LotteryResult> items) {
        super(adapter);
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title keeps the default text size and colour.
        row.addView(new TextView(context));
        TextView numbers = new TextView(context);
        numbers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.addView(numbers);
        return new RecyclerViewBaseAdapter.ViewHolder(row);
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        // The adapter hands over its own position; rows of other types before it are skipped.
        LotteryResult item = items.get(adapter.getBinderPosition(position));
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText("第" + item.getIssue() + "期    " + (item.getTime() != null ? item.getTime() : ""));
        StringBuilder numbers = new StringBuilder();
        // A null numbers array leaves the line empty.
        if (item.getNumbers() != null) {
            for (String number : item.getNumbers()) {
                // Two spaces go between numbers but none before the first: {"1","3","5"} gives "1
                // 3  5".
                numbers.append(numbers.length() > 0 ? "  " : "").append(number);
            }
        }
        ((TextView) row.getChildAt(1)).setText(numbers);
    }

    @Override
    public int getItemCount() {
        // One row per result; a null list gives no rows.
        return items == null ? 0 : items.size();
    }
}
