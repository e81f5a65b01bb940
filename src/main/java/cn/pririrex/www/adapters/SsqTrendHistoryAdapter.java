/*
 * Lists trend statistics for red numbers and then blue numbers, with a header row opening each
 * section. The row count is red size plus blue size plus two headers. getItemViewType marks
 * position 0 and the position just after the last red row as headers (100), and bindViewHolder
 * picks the header title by whether the position is 0. One holder class carries either a header
 * binding or an item binding, depending on which constructor built it.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.SsqTrendHistoryItemBinding;
import com.app.vipc.databinding.SsqTrendHistoryItemHeaderBinding;

public class SsqTrendHistoryAdapter extends RecyclerView.Adapter {

    TrendSsqInfo trendInfo;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SsqTrendHistoryAdapter.SsqTrendHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    /**
     * Each holder sets only one of its two bindings and leaves the other null, so binding must
     * follow the view type the holder was created for.
     */
    public static class SsqTrendHistoryViewHolder extends RecyclerView.ViewHolder {
        private SsqTrendHistoryItemBinding itemBinding;
        private SsqTrendHistoryItemHeaderBinding headerBinding;

        public SsqTrendHistoryViewHolder(SsqTrendHistoryItemBinding binding) {
            super(binding.getRoot());

            this.itemBinding = binding;
        }

        public SsqTrendHistoryViewHolder(SsqTrendHistoryItemHeaderBinding headerBinding) {
            super(headerBinding.getRoot());

            this.headerBinding = headerBinding;
        }
    }

    public SsqTrendHistoryAdapter(TrendSsqInfo info){
        this.trendInfo = info;
    }

    /**
     * Codes other than 100 and 101 return null.
     */
    public SsqTrendHistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        SsqTrendHistoryViewHolder holder = null;

        switch (viewType) {
            case 100:
                SsqTrendHistoryItemHeaderBinding headerBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.ssq_trend_history_item_header,
                                parent,
                                false);
                holder = new SsqTrendHistoryViewHolder(headerBinding);
                break;
            case 101:
                SsqTrendHistoryItemBinding itemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.ssq_trend_history_item,
                                parent,
                                false);

                holder = new SsqTrendHistoryViewHolder(itemBinding);
                break;
            default:
                break;
        }

        return holder;
    }

    public void bindViewHolder(SsqTrendHistoryViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 100:
                String title = "";
                // Position 0 is the red section header. The only other header, at red size plus
                // one, gets the blue title.
                if (position == 0) {
                    title = "红球数据";
                } else {
                    title = "蓝球数据";
                }
                holder.headerBinding.setTitle(title);
                // executePendingBindings applies the new title right away rather than on the next
                // frame, so a recycled row does not briefly show its old text.
                holder.headerBinding.executePendingBindings();
                break;
            case 101:
                // Item rows get the whole summary and full data along with the raw adapter
                // position, header rows included, rather than one extracted entry.
                holder.itemBinding.setSummary(trendInfo.getSummary());
                holder.itemBinding.setAll(trendInfo.getAll());
                holder.itemBinding.setPosition(position);
                holder.itemBinding.executePendingBindings();
                break;
            default:
                break;
        }
    }

    // a header row opens the red section and another one the blue section
    @Override
    public int getItemViewType(int position) {
       // With 33 red entries, positions 0 and 34 are headers, rows 1 to 33 are red, and blue rows
       // start at 35.
       return (position == 0 || position == trendInfo.getSummary().getRed().size() + 1) ? 100 : 101;
    }

    @Override
    public int getItemCount() {
        return trendInfo.getSummary().getRed().size() + trendInfo.getSummary().getBlue().size() + 2;
    }


}
