package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

/**
 * Base for multi-type adapters. The overrides here return a plain ViewHolder, or 0.
 *
 * @param <E> the enum of the adapter's row types (subclasses may leave it raw)
 */
public abstract class RecyclerViewBaseAdapter<E extends Enum<E>> extends UltimateDifferentViewTypeAdapter {

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View v) {
        return new ViewHolder(v);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent group itself becomes the holder's item view; nothing is inflated.
        return new ViewHolder(parent);
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /** The header row (0.7.0 asks for it apart from the footer) uses the same holder as the footer. */
    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View v) {
        return newFooterHolder(v);
    }

    /** These lists show no sticky headers, so a sticky header would be a plain holder. */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * This shadows RecyclerView.ViewHolder.itemView but holds the same view.
         */
        public View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

}
