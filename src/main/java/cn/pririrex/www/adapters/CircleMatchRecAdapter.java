/*
 * Mixes match recommendation cards with inherited post rows, and the layout depends on whether
 * there are posts. With no posts, row 0 is a date title (type 1001), followed by one card (type
 * 1000) per match. With posts, row 0 is a single card for the first match, and the remaining rows
 * are posts passed to the parent at index minus one. Each card splits a bar into win, draw and
 * lose segments using layout weights, read from spf or rqspf according to betType.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.LayoutCircleMatchRecommendBinding;
import com.app.vipc.databinding.NewPlanTitleBinding;

import java.util.ArrayList;
import java.util.List;

public class CircleMatchRecAdapter extends MyCirclePlanRecyclerViewAdapter {

    /**
     * With posts present, only the first match is ever displayed.
     */
    private List<CircleMatchRecInfo> matches;
    private int betType;// 0 胜平负， 1 让球胜平负

    public CircleMatchRecAdapter(List<CircleMatchRecInfo> matches, int betType) {
        // Starts with an empty post list, which selects the title-plus-all-matches layout.
        super(new ArrayList<>());
        this.matches = matches;
        this.betType = betType;
    }

    public CircleMatchRecAdapter(List<CircleBasePostItemInfo> items, List<CircleMatchRecInfo> matches, int betType) {
        super(items);
        this.matches = matches;
        this.betType = betType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1000:
                LayoutCircleMatchRecommendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_circle_match_recommend, parent, false);
                holder = new CircleMatchRecViewHolder(binding.getRoot(), binding);
                break;
            case 1001:
                NewPlanTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_new_plan_title, parent, false);
                // The title is set once, at creation, from the first match. It needs a match time
                // of at least 10 characters and a display time of at least 3, or substring throws.
                titleBinding.setTitle(matches.isEmpty() ? "暂时没有赛事数据" :
                        (matches.get(0).getMatchTime().substring(0, 10) + " " + matches.get(0).getDisplayTime().substring(0, 3)));
                titleBinding.executePendingBindings();
                holder = new MyCirclePlanRecyclerViewAdapter.ViewHolder(titleBinding.getRoot());
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CircleMatchRecViewHolder) {
            // without posts, row 0 is the title row
            if (items.isEmpty()) position--;
            CircleMatchRecViewHolder viewHolder = (CircleMatchRecViewHolder) holder;
            AQuery query = new AQuery(holder.itemView);
            // For example, with no posts, row 3 becomes position 2 and shows matches.get(2); with
            // posts, row 0 shows matches.get(0).
            CircleMatchRecInfo.BetInfo info = matches.get(position).getBetInfo();
            float winPercent = betType == 0 ? info.getSpf().getWin() : info.getRqspf().getWin();
            float drawPercent = betType == 0 ? info.getSpf().getDraw() : info.getRqspf().getDraw();
            float losePercent = betType == 0 ? info.getSpf().getLose() : info.getRqspf().getLose();
            // When all three values are zero, each gets weight 1 so the bar splits into equal
            // thirds instead of having no weighted width.
            if (winPercent + drawPercent + losePercent == 0) {
                winPercent = drawPercent = losePercent = 1;
            }
            setViewWeight(query.id(R.id.winPercent).getView(), winPercent);
            setViewWeight(query.id(R.id.drawPercent).getView(), drawPercent);
            setViewWeight(query.id(R.id.losePercent).getView(), losePercent);
            viewHolder.getBinding().setBetType(betType);
            viewHolder.getBinding().setMatchInfo(matches.get(position));
            viewHolder.getBinding().executePendingBindings();

        } else if (!(holder instanceof MyCirclePlanRecyclerViewAdapter.ViewHolder)){
            // Post rows map to items index position−1; holders of the plain ViewHolder type, such
            // as the title row, are left as built.
            super.onBindViewHolder(holder, position-1);
        }
    }

    @Override
    public int getItemCount() {
        // For example, with no posts and 5 matches the count is 5 + 0 + 1 for the title = 6; with
        // 4 posts it is 1 card + 4 = 5.
        int count = (items.isEmpty() ? matches.size() : 1) + items.size();
        if (items.isEmpty()) count++;
        return count;
    }

    @Override
    public int getItemViewType(int i) {
        int viewType;
        if (items.isEmpty()) {
            if (i == 0) viewType = 1001;
            else viewType = 1000;
        } else {
            if (i == 0) viewType = 1000;
            else viewType = super.getItemViewType(i - 1);
        }
        return viewType;
    }

    public static class CircleMatchRecViewHolder extends RecyclerView.ViewHolder {
        protected LayoutCircleMatchRecommendBinding binding;

        public CircleMatchRecViewHolder(View itemView, LayoutCircleMatchRecommendBinding binding) {
            super(itemView);
            this.binding = binding;
        }

        public LayoutCircleMatchRecommendBinding getBinding() {
            return binding;
        }
    }

    /**
     * The view's parent must be a LinearLayout, or the cast throws ClassCastException. Setting the
     * params again makes the new weight take effect on the next layout pass.
     */
    public void setViewWeight(View view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }
}
