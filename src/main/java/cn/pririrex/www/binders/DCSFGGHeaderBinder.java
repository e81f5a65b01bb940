/*
 * Builds the 胜负过关 header row in code, with no layout file: a centred grey 14sp TextView with equal
 * padding. It shares its record list with DCSFGGResultBinder, where this binder owns record 0 and
 * the result binder shows the rest. The text is "第", the issue, "期", four spaces, then the date,
 * or nothing in place of a null date.
 */
package cn.pririrex.www.binders;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MatchRecord;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * The header of the 胜负过关 results: the issue and date of the first record of the list, which
 * the screen puts there for this header.
 */
public class DCSFGGHeaderBinder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    private final List<MatchRecord> records;

    public DCSFGGHeaderBinder(UltimateDifferentViewTypeAdapter adapter, List<MatchRecord> records) {
        super(adapter);
        this.records = records;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 10dp turned into pixels by screen density, so at density 2.0 each side gets 20 px; the
        // cast drops any fraction.
        int padding = (int) (10 * parent.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        // Reading index 0 is only reached when getItemCount is 1, which needs a non-empty list.
        MatchRecord header = records.get(0);
        ((TextView) holder.itemView).setText("第" + header.getIssue() + "期    " + (header.getDate() != null ? header.getDate() : ""));
    }

    @Override
    public int getItemCount() {
        // At most one header row: 0 for a null or empty list, otherwise 1, however many records
        // there are.
        return records == null || records.isEmpty() ? 0 : 1;
    }
}
