/*
 * A one-row binder for an empty list. newViewHolder builds a centred grey TextView, and
 * bindViewHolder puts the stored message in it, falling back to "暂无数据" when the message is null or
 * empty. setMessage only changes a field, so new text appears on the row's next bind.
 */
package cn.pririrex.www.binders;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

/**
 * A single row saying that the list has nothing to show, with the message given (or "暂无数据").
 */
public class NoDataViewHolder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    /**
     * Null until setMessage is called; null and an empty string both show the default text.
     */
    private String message;

    /** @param type the display type of the list; the row looks the same for every type */
    public NoDataViewHolder(UltimateDifferentViewTypeAdapter adapter, int type) {
        super(adapter);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 48 dp of top and bottom padding turned into pixels by the screen density: at density 2.0
        // this is 96 px, and the int cast drops any fraction.
        int padding = (int) (48 * parent.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(message != null && message.length() > 0 ? message : "暂无数据");
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the adapter keeps a single position for this row whatever the message.
        return 1;
    }
}
