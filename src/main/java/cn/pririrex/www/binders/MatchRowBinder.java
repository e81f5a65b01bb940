package cn.pririrex.www.binders;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MatchLiveBaseInfo;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * Common part of the match rows. Several binders may share one match list, each showing the
 * positions of its own row type; the adapter's position is the list index. A row shows the league
 * and time, then home team, score (or "VS" before kick-off) and guest team, then a line the
 * subclass fills.
 */
abstract class MatchRowBinder<T extends MatchLiveBaseInfo> extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    private static final int GREY = Color.parseColor("#999999");

    private final UltimateDifferentViewTypeAdapter adapter;
    protected final List<T> matches;

    MatchRowBinder(UltimateDifferentViewTypeAdapter adapter, List<T> matches) {
        super(adapter);
        this.adapter = adapter;
        this.matches = matches;
    }

    /** Fills the row's last line; left empty it is hidden. */
    protected abstract void bindExtra(TextView extra, T match);

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(text(context, 12, GREY));
        TextView teams = text(context, 15, Color.BLACK);
        teams.setGravity(Gravity.CENTER);
        row.addView(teams);
        row.addView(text(context, 12, GREY));
        return new RecyclerViewBaseAdapter.ViewHolder(row);
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        T match = matches.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        String time = match.getDisplayTime() != null ? match.getDisplayTime() : match.getMatchTime();
        ((TextView) row.getChildAt(0)).setText(join(match.getIssue(), match.getLeague(), time));
        String score = match.getMatchState() == 0 ? "VS" : match.getHomeScore() + " : " + match.getGuestScore();
        ((TextView) row.getChildAt(1)).setText(match.getHome() + "   " + score + "   " + match.getGuest());
        TextView extra = (TextView) row.getChildAt(2);
        extra.setText("");
        bindExtra(extra, match);
        extra.setVisibility(extra.length() > 0 ? TextView.VISIBLE : TextView.GONE);
    }

    /** The number of list positions that are rows of this binder's type. */
    @Override
    public int getItemCount() {
        if (matches == null) {
            return 0;
        }
        Enum type = adapter.getEnumFromBinder(this);
        int count = 0;
        for (int i = 0; i < matches.size(); i++) {
            if (adapter.getEnumFromPosition(i) == type) {
                count++;
            }
        }
        return count;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                sb.append(sb.length() > 0 ? "  " : "").append(part);
            }
        }
        return sb.toString();
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }
}
