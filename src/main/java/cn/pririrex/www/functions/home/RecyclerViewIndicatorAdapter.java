/*
 * Shows a row of text labels with exactly one marked as selected. The label comes from a GameInfo,
 * ArticleGroup or ActiveItem; any other object shows blank text. selectedPosition is the state
 * shared by binding and clicks. Tapping an unselected label stores its position, tells the
 * listener and redraws every row, so the old choice turns gray and the new one turns red.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.ArticleGroup;
import cn.pririrex.www.entities.GameInfo;
import cn.pririrex.www.listener.OnItemClickListener;

import com.app.vipc.R;

import java.util.List;

public class RecyclerViewIndicatorAdapter extends RecyclerView.Adapter {

    private List items;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first label is selected at the start. setItems does not reset it, so
     * after a shorter list arrives it can point past the end and then no label is highlighted.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_indicator, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final Context context = itemViewHolder.itemView.getContext();
        Object obj = items.get(position);
        // Unknown item types keep this empty label instead of leaving text from a recycled row.
        String label = "";
        if (obj instanceof GameInfo) {
            label = ((GameInfo)obj).getName();
        } else if (obj instanceof ArticleGroup) {
            label = ((ArticleGroup)obj).getTitle();
        } else if (obj instanceof ActiveItem) {
            label = ((ActiveItem) obj).getName();
        }
        itemViewHolder.label.setText(label);

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label that is already selected does nothing and sends no callback.
                if (selectedPosition != position) {
                    selectedPosition = position;

                    if(listener != null)
                        listener.onItemClick(items.get(position), position);
                    notifyDataSetChanged();
                }
            }
        });

        // Both branches set the text color and the background, because rows are recycled. Without
        // the gray branch, a reused row could keep the red style of the selection.
        if (selectedPosition == position) {
            itemViewHolder.label.setBackgroundResource(R.drawable.shape_rectangular_box_red);
            itemViewHolder.label.setTextColor(context.getResources().getColor(R.color.textNewRed));

        } else {
            itemViewHolder.label.setTextColor(context.getResources().getColor(R.color.textBlack));
            itemViewHolder.label.setBackgroundResource(R.drawable.shape_rectangular_box_gray);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from a null list.
        return items != null ? items.size() : 0;
    }

    public void setItems(List items) {
        this.items = items;
        // Replacing the list redraws every row, but the selected index is kept.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
