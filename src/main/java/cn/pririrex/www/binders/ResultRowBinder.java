/*
 * Builds and binds one draw-history row per LotteryResultItem. newViewHolder makes a vertical
 * LinearLayout whose children are, by index, the title TextView (0), a RedBallView (1) and a grey
 * extra TextView (2), and bindViewHolder relies on that order when it casts getChildAt. Subclasses
 * supply only bindNumbers, which fills the balls and may write the extra line. The tap starts
 * ResultDetailActivity with the item's game, real name, category and issue as Intent extras.
 */
package cn.pririrex.www.binders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.views.RedBallView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * Common part of the draw-history rows: the issue and draw time above the drawn numbers. A tap
 * opens the draw's detail.
 */
abstract class ResultRowBinder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    private static final int GREY = Color.parseColor("#999999");

    /**
     * Kept only to turn the adapter's position into an index in items through getBinderPosition.
     */
    private final UltimateDifferentViewTypeAdapter adapter;
    protected final List<LotteryResultItem> items;

    ResultRowBinder(UltimateDifferentViewTypeAdapter adapter, List<LotteryResultItem> items) {
        super(adapter);
        this.adapter = adapter;
        this.items = items;
    }

    /** Shows the item's numbers in the row's ball view and its extra line. */
    protected abstract void bindNumbers(RedBallView balls, TextView extra, LotteryResultItem item);

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp in pixels for this screen; the ball view gets 8 dp above it the same way.
        int padding = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(title);

        RedBallView balls = new RedBallView(context);
        balls.setPadding(0, (int) (8 * density), 0, 0);
        row.addView(balls);

        TextView extra = new TextView(context);
        extra.setTextColor(GREY);
        extra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(extra);
        return new RecyclerViewBaseAdapter.ViewHolder(row);
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        // The adapter hands over its own position; rows of other types before it (the banner) are
        // not in this binder's list.
        final LotteryResultItem item = items.get(adapter.getBinderPosition(position));
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView title = (TextView) row.getChildAt(0);
        // With a null time the title is only the issue and four spaces, e.g. issue "12" gives
        // "第12期    ".
        title.setText("第" + item.getIssue() + "期    " + (item.getTime() != null ? item.getTime() : ""));
        TextView extra = (TextView) row.getChildAt(2);
        // Cleared before bindNumbers because rows are recycled: a subclass that writes nothing
        // would otherwise leave the previous item's text. After the call, the line is hidden while
        // still empty, as for a digit-game draw without trial numbers.
        extra.setText("");
        bindNumbers((RedBallView) row.getChildAt(1), extra, item);
        extra.setVisibility(extra.length() > 0 ? TextView.VISIBLE : TextView.GONE);
        // The listener is set again on every bind and captures this item, so a recycled row opens
        // the draw it now shows.
        row.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("game", item.getGame());
            bundle.putString("real_name", item.getRealName());
            // The detail screen reads the category under this spelling.
            bundle.putInt("categrory", item.getCategory());
            bundle.putString("issue", item.getIssue());
            v.getContext().startActivity(new Intent(v.getContext(), ResultDetailActivity.class).putExtras(bundle));
        });
    }

    @Override
    public int getItemCount() {
        // One row per item; a null list counts as no rows.
        return items == null ? 0 : items.size();
    }
}
