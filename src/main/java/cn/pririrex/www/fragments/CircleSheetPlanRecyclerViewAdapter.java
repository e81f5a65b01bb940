/*
 * Extends the post adapter with two fixed header rows: a radio group at position 0 that switches
 * between sport and digit ranking, and a rank card at position 1, followed by the posts. The
 * constructor used decides the mode, because each sets only one of sport and digitRank. Both the
 * rank card's type and the checked radio button depend on whether sport is non-null. Radio changes
 * go to the owning CircleSheetPlanFragment, which reloads and sets a new adapter.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;
import cn.pririrex.www.entities.CircleSheetPlanInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.CircleSheetDigitRankBinding;
import com.app.vipc.databinding.CircleSheetSportRankBinding;

import java.util.List;

public class CircleSheetPlanRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {
    /**
     * Set only by the sport constructor. When non-null, the adapter is in sport mode for header
     * type, radio selection and hasSport.
     */
    private CircleSheetPlanInfo.Sport sport;
    /**
     * Set only by the digit constructor, and bound into the digit rank card.
     */
    private CircleSheetPlanDigitInfo.Rank digitRank;

    /**
     * Registered as the radio group's listener, so the fragment receives checked-change events
     * from the header.
     */
    private CircleSheetPlanFragment fragment;

    public CircleSheetPlanRecyclerViewAdapter(List<CircleBasePostItemInfo> list, CircleSheetPlanInfo.Sport sport, CircleSheetPlanFragment fragment) {
        super(list, true, false, false, true);
        this.sport = sport;
        this.fragment = fragment;

        addHeaderItems();
    }

    public CircleSheetPlanRecyclerViewAdapter(List<CircleBasePostItemInfo> list, CircleSheetPlanDigitInfo.Rank digitRank, CircleSheetPlanFragment fragment) {
        super(list, true, false, false, true);
        this.digitRank = digitRank;
        this.fragment = fragment;

        addHeaderItems();
    }

    /**
     * Two blank placeholders at indices 0 and 1 reserve the header positions, so the first post
     * sits at position 2. getItemViewType relies on this two-row offset.
     */
    public void addHeaderItems() {
        items.add(0, new CircleBasePostItemInfo());
        items.add(1, new CircleBasePostItemInfo());
    }

    public boolean hasSport() {
        return sport != null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: {
                CircleSheetSportRankBinding binding = (CircleSheetSportRankBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_sheet_sport_rank, parent, false);
                holder = new RankHeaderViewHolder(binding);
                break;
            }
            case -2: {
                // The cast requires the layout's root view to be a RadioGroup.
                RadioGroup root = (RadioGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_plan_radio_group, parent, false);
                // The check is set before the listener is attached, so building the header does
                // not fire onCheckedChanged and trigger a reload.
                root.check(sport != null ? R.id.radioGroupLeft : R.id.radioGroupRight);
                root.setOnCheckedChangeListener(fragment);
                holder = new RadioGroupVH(root);
                break;
            }

            case 100: {
                CircleSheetDigitRankBinding binding = (CircleSheetDigitRankBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_sheet_digit_rank, parent, false);
                holder = new DigitRankHeaderViewHolder(binding);
                break;
            }

            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each rank card is filled from its own mode's field and bound immediately. Every other
        // holder is handed to the parent.
        if (holder instanceof RankHeaderViewHolder) {
            RankHeaderViewHolder holder1 = (RankHeaderViewHolder) holder;
            holder1.getBinding().setSport(sport);
            holder1.getBinding().executePendingBindings();
        } else if (holder instanceof DigitRankHeaderViewHolder) {
            DigitRankHeaderViewHolder holder1 = (DigitRankHeaderViewHolder) holder;
            holder1.getBinding().setRank(digitRank);
            holder1.getBinding().executePendingBindings();
        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // In sport mode, position 0 gives -2, position 1 gives 0, and position 2 onward uses the
        // parent's type. In digit mode, position 1 gives 100 instead.
        return position == 0 ? -2 : position == 1 ? (sport != null ? 0 : 100) : super.getItemViewType(position);
    }


    /**
     * Keeps the sport rank binding so onBindViewHolder can set the sport on reuse.
     */
    public static class RankHeaderViewHolder extends RecyclerView.ViewHolder {

        private CircleSheetSportRankBinding binding;

        public RankHeaderViewHolder(CircleSheetSportRankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CircleSheetSportRankBinding getBinding() {
            return binding;
        }
    }

    /**
     * Keeps the digit rank binding so onBindViewHolder can set the rank on reuse.
     */
    public static class DigitRankHeaderViewHolder extends RecyclerView.ViewHolder {

        private CircleSheetDigitRankBinding binding;

        public DigitRankHeaderViewHolder(CircleSheetDigitRankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CircleSheetDigitRankBinding getBinding() {
            return binding;
        }
    }

    /**
     * Holder for the radio group header. All of its setup happens in onCreateViewHolder, so it
     * keeps no binding.
     */
    public static class RadioGroupVH extends RecyclerView.ViewHolder {

        public RadioGroupVH(View itemView) {
            super(itemView);
        }
    }
}
