/*
 * Shows a fixed header at row 0, followed by one recommended-user row per item. getItemCount adds
 * one for the header. getItemViewType gives row 0 type 10000 and every other row the default type,
 * which selects the data-bound item layout. onBindViewHolder binds item rows only, shifting the
 * index back by one; the header has no data.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemRecommendAttentionBinding;

import java.util.List;

public class CircleRecommendFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The reference is final, but the list contents can still change; the caller must notify the
     * adapter when they do.
     */
    protected final List<CircleRecommendFocusInfo> items;

    public CircleRecommendFocusAdapter(List<CircleRecommendFocusInfo> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 10000:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_focus_header, parent, false);
                // The header reuses the plan adapter's plain ViewHolder and is never bound
                // afterwards.
                holder = new MyCirclePlanRecyclerViewAdapter.ViewHolder(view);
                break;
            default:
                ItemRecommendAttentionBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_recommend_attention, parent, false);
                holder = new ViewHolder(binding);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // row 0 is the header
        switch(position) {
            case 0:
                viewType = 10000;
                break;
            default:
                // RecyclerView.Adapter's default type is 0, so every non-header row lands in the
                // default branch of onCreateViewHolder.
                viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolder){
            ItemRecommendAttentionBinding binding = ((ViewHolder) holder).getBinding();
            // Row 1 shows items.get(0), since row 0 is the header.
            binding.setRecommendInfo(items.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row: the header alone.
        return items.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRecommendAttentionBinding binding;

        public ViewHolder(ItemRecommendAttentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemRecommendAttentionBinding getBinding() {
            return binding;
        }
    }
}
