/*
 * Supplies the experts row of a multi-type list from one DarenBean. newViewHolder inflates
 * item_daren and prepares its inner grid once per row view. bindViewHolder then fills that grid
 * with the bean's experts, sets the label, and makes "more" open BrowserWebviewActivity with the
 * bean's url under "webview_params". A null bean contributes no row, so binding never runs for it.
 */
package cn.pririrex.www.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.DarenGridAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.NumberLotteryListInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.VerticalDividerItemDecoration;

/**
 * The experts (daren) block of a news list: its label, a two-column grid of experts, and "more",
 * which opens the block's page.
 */
public class DarenViewHolder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports no row.
     */
    private final NumberLotteryListInfo.DarenBean daren;

    public DarenViewHolder(UltimateDifferentViewTypeAdapter adapter, NumberLotteryListInfo.DarenBean daren) {
        super(adapter);
        this.daren = daren;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        RecyclerViewBaseAdapter.ViewHolder holder = new RecyclerViewBaseAdapter.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_daren, parent, false));
        // The grid and its dividers are set up once per row view.
        RecyclerView grid = (RecyclerView) holder.itemView.findViewById(R.id.darenRecyclerView);
        // Two experts per grid row.
        grid.setLayoutManager(new GridLayoutManager(context, 2));
        // Tells the grid its own size does not depend on its adapter's contents, so content
        // changes do not re-layout the grid's parent.
        grid.setHasFixedSize(true);
        int divider = context.getResources().getColor(R.color.newDivider5);
        // Decorations accumulate on a RecyclerView, so they are added here rather than in
        // bindViewHolder; adding them on each bind would stack another pair of dividers every time
        // the row is rebound.
        grid.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(divider).size(1).build());
        grid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(divider).size(1).build());
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        RecyclerView grid = (RecyclerView) holder.itemView.findViewById(R.id.darenRecyclerView);
        // A fresh adapter on every bind means a recycled row view shows this bean's experts, not
        // those of the row it showed before.
        grid.setAdapter(new DarenGridAdapter(daren.getListX()));
        ((TextView) holder.itemView.findViewById(R.id.label)).setText(daren.getLabel());
        // The url is read when the button is tapped, from the bean held by this binder.
        holder.itemView.findViewById(R.id.more).setOnClickListener(v ->
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                        .putExtra("webview_params", daren.getUrl())));
    }

    @Override
    public int getItemCount() {
        // Either one row or none.
        return daren == null ? 0 : 1;
    }
}
