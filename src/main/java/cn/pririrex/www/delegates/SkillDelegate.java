/*
 * Binds one row per LotterySkillInfo. newViewHolder makes a padded 16 sp black TextView, and
 * bindViewHolder sets the skill's title and a click listener. The listener starts
 * ArticleWebviewActivity with the skill's get_id() value under the "webview_params" extra.
 * getItemCount follows the list's size, with zero for a null list.
 */
package cn.pririrex.www.delegates;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotterySkillInfo;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * A row of the lottery skills list: the skill's title; a tap opens the skill's article.
 */
public class SkillDelegate extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    /**
     * Indexed directly by the adapter position, so the list's order is the row order on screen.
     */
    private final List<LotterySkillInfo> skills;

    public SkillDelegate(UltimateDifferentViewTypeAdapter adapter, List<LotterySkillInfo> skills) {
        super(adapter);
        this.skills = skills;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // 14 dp of padding on every side, converted to pixels for this screen's density.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    /** The list holds only skill rows, so the adapter's position is the skill's index. */
    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        final LotterySkillInfo skill = skills.get(position);
        ((TextView) holder.itemView).setText(skill.getTitle());
        // The listener captures this bind's skill, so a recycled view opens the article of the
        // skill it now shows.
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", skill.get_id())));
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return skills == null ? 0 : skills.size();
    }
}
