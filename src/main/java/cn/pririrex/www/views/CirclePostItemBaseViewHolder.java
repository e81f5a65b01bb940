/*
 * Holds a RecyclerView row together with its generated CirclePostItemBinding, so adapters and
 * subclasses reach the row's bound views through getBinding or the protected field.
 */
package cn.pririrex.www.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.vipc.databinding.CirclePostItemBinding;

public class CirclePostItemBaseViewHolder extends RecyclerView.ViewHolder {
    protected CirclePostItemBinding binding;

    public CirclePostItemBaseViewHolder(View itemView, CirclePostItemBinding binding) {
        super(itemView);
        this.binding = binding;
    }

    public CirclePostItemBinding getBinding() {
        return binding;
    }
}
