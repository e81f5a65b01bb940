/*
 * Shows lottery results in three row layouts, picked from each result's game and type: lcbqc,
 * scjqc with type 2, and everything else. getItemViewType and getView test the same conditions, so
 * the list hands back only a recycled view built for the same layout. A result of type 1 fills a
 * prize table, showing the column header only on rows marked first. Other results fill match rows:
 * scjqc results are written through AQuery by view id and the rest through the holder. A result
 * value of -1 or less is shown as --.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.LotteryResultInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {
    private Context context;
    private List<LotteryResultInfo> results;

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    public ResultListAdapter(Context context, List<LotteryResultInfo> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    public LotteryResultInfo getResult(int position) {
        // Returns null on an empty list; on a non-empty list a position past the end still throws
        // from get.
        return results.size() != 0 ? results.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the distinct values getItemViewType returns, which are 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: scjqc with type 2 gives 2, scjqc with type 1 gives 0 and uses the default
        // layout, and lcbqc gives 1 whatever its type.
        LotteryResultInfo result = results.get(position);
        if (result.getGame().equals("lcbqc")) {
            return 1;
        } else if (result.getGame().equals("scjqc") && result.getType() == 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder = null;
        if (convertView == null) {
            holder = new ResultViewHolder();
            // Uses the same tests as getItemViewType, so a new view's layout matches the type
            // under which the list later recycles it.
            if (results.get(position).getGame().equals("lcbqc")) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_result_form_lcbqc, parent,
                        false);
            } else if (results.get(position).getGame().equals("scjqc") &&
                    results.get(position).getType() == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_scjq_result, parent,
                        false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_result_form, parent,
                        false);
            }
            // Not every layout need hold all these ids; a view missing from the inflated layout
            // stays null, which the null checks on rightText2View and prizeMoney2View below allow
            // for.
            holder.prizeView = (TextView) convertView.findViewById(R.id.tvPrize);
            holder.prizeCountView = (TextView) convertView.findViewById(R.id.tvPrizeCount);
            holder.prizeMoneyView = (TextView) convertView.findViewById(R.id.tvPrizeMoney);
            holder.prizeMoney2View = (TextView) convertView.findViewById(R.id.tvPrizeMoney2);
            holder.leftTextView = (TextView) convertView.findViewById(R.id.tvLeftText);
            holder.midTextView = (TextView) convertView.findViewById(R.id.tvMidText);
            holder.rightTextView = (TextView) convertView.findViewById(R.id.tvRightText);
            holder.rightText2View = (TextView) convertView.findViewById(R.id.tvRightText2);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header);
            holder.dividerView = convertView.findViewById(R.id.devider);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        // Binds nothing when the list is empty, in line with getResult.
        if (results.size() != 0) {
            if (results.get(position).getType() == 1) {
                // Only the first row of a block shows the column header and divider. Other rows
                // hide them, which also resets a recycled view that last had them visible.
                if (results.get(position).isFirst()) {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                    holder.leftTextView.setText(context.getString(R.string.prize));
                    holder.midTextView.setText(context.getString(R.string.prizeNum));
                    holder.rightTextView.setText(context.getString(R.string.prizeMoney));
                    // Prize rows use a single money column, so the second right column is hidden
                    // when the layout has one.
                    if (holder.rightText2View != null)
                        holder.rightText2View.setVisibility(View.GONE);
                } else {
                    holder.headerLayout.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);
                }
                holder.prizeView.setText(results.get(position).getAwards());
                holder.prizeCountView.setText(results.get(position).getCount());
                holder.prizeMoneyView.setText(results.get(position).getBonus());
                if (holder.prizeMoney2View != null)
                    holder.prizeMoney2View.setVisibility(View.GONE);
            } else {
                // scjqc match rows are written by id into views the holder does not track.
                if (results.get(position).getGame().equals("scjqc")) {
                    // A new AQuery is made on each bind, rooted at this row so that ids resolve
                    // inside it.
                    AQuery query = new AQuery(convertView);
                    if (results.get(position).isFirst())
                        query.id(R.id.header).visibility(View.VISIBLE);
                    else
                        query.id(R.id.header).visibility(View.GONE);

                    query.id(R.id.tvIssue).text(results.get(position).getSeq() + "");
                    query.id(R.id.result1).text(results.get(position).getHome());
                    query.id(R.id.result2).text(results.get(position).getAway());
                    // A home result of -1 or less means no score yet, so both score cells show --;
                    // the away value is not checked on its own.
                    if (results.get(position).getHomeResult() <= -1) {
                        query.id(R.id.sp1).text("--");
                        query.id(R.id.sp2).text("--");
                    } else {
                        query.id(R.id.sp1).text(results.get(position).getHomeResult() + "");
                        query.id(R.id.sp2).text(results.get(position).getAwayResult() + "");
                    }
                } else {
                    if (results.get(position).isFirst()) {
                        holder.headerLayout.setVisibility(View.VISIBLE);
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.leftTextView.setText(context.getString(R.string.matchSeq));
                        holder.midTextView.setText(context.getString(R.string.matchInfo));
                    } else {
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.dividerView.setVisibility(View.GONE);
                    }
                    holder.prizeView.setText(results.get(position).getSeq() + "");
                    // Example: home A and away B are shown as AVSB, with no spaces added.
                    holder.prizeCountView.setText(results.get(position).getHome() + "VS" + results.get(position).getAway());
                    // Only sfc and lcbqc set text in the money column; other games set none here.
                    if (results.get(position).getGame().equals("sfc"))
                        holder.prizeMoneyView.setText(results.get(position).getWinnum());
                    else if (results.get(position).getGame().equals("lcbqc")) {
                        // lcbqc shows the half-time and full-time results in two columns, each
                        // shown as -- when its value is -1 or lower.
                        if (results.get(position).getHalfResult() > -1)
                            holder.prizeMoneyView.setText(results.get(position).getHalfResult() + "");
                        else
                            holder.prizeMoneyView.setText("--");
                        if (results.get(position).getFullResult() > -1)
                            holder.prizeMoney2View.setText(results.get(position).getFullResult() + "");
                        else
                            holder.prizeMoney2View.setText("--");
                    }
                }
            }

        }
        return convertView;
    }

}
