/*
 * Builds one 胜负过关 match row in code and fills it from the shared record list, leaving record 0 to
 * the header binder. The row is a vertical LinearLayout with two text lines. The first line holds
 * the number, the teams and the handicap. The second holds either "取消" or the score, the events
 * and the SP.
 */
package cn.pririrex.www.binders;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MatchRecord;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * A match of the 胜负过关 results: number, teams with the handicap, score, result and SP. The
 * list's first record is the header's, so row i of this binder shows record i + 1.
 */
public class DCSFGGResultBinder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    private final List<MatchRecord> records;

    public DCSFGGResultBinder(UltimateDifferentViewTypeAdapter adapter, List<MatchRecord> records) {
        super(adapter);
        this.records = records;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // 12dp of padding per side in pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView teams = new TextView(context);
        teams.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        teams.setTextColor(Color.BLACK);
        // Child order matters: bindViewHolder reads the teams line as child 0 and the result line
        // as child 1.
        row.addView(teams);
        TextView result = new TextView(context);
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        result.setTextColor(Color.parseColor("#666666"));
        row.addView(result);
        return new RecyclerViewBaseAdapter.ViewHolder(row);
    }

    /** The adapter's position equals the record's index, the header being record 0. */
    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        MatchRecord record = records.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // The handicap sits between the teams with spaces around it, e.g. "主队 (-1) 客队"; a null or
        // empty handicap puts " VS " there instead.
        String concede = record.getConcede() != null && record.getConcede().length() > 0 ? " (" + record.getConcede() + ") " : " VS ";
        ((TextView) row.getChildAt(0)).setText((record.getNo() != null ? record.getNo() + "  " : "")
                + record.getHome() + concede + record.getAway());
        String result;
        // A cancelled match shows only "取消", with no score or SP.
        if (record.isCancel()) {
            result = "取消";
        } else {
            int[] score = record.getScore();
            // Each part is optional except SP. The score needs at least two values and the events
            // need to be non-null, so a match with neither shows just "SP " and the SP value.
            result = (score != null && score.length >= 2 ? "比分 " + score[0] + ":" + score[1] + "   " : "")
                    + (record.getEvents() != null ? record.getEvents() + "   " : "")
                    + "SP " + record.getSp();
        }
        ((TextView) row.getChildAt(1)).setText(result);
    }

    @Override
    public int getItemCount() {
        // The header's record is left out of the count, so 5 records give 4 match rows; a null or
        // empty list gives none.
        return records == null || records.isEmpty() ? 0 : records.size() - 1;
    }
}
