/*
 * RecyclerView holder that can carry two data-binding objects. It takes its item view from the
 * first binding's root, or from the second's when the first is null.
 */
package cn.pririrex.www.holders;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHolder<T extends ViewDataBinding, V extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public final T firstBinding;
    public final V secondBinding;
    protected Context context;

    public RecyclerViewHolder(Context context, T firstBinding, V secondBinding) {
        // If both bindings are null, this throws a NullPointerException.
        super(firstBinding != null ?
                firstBinding.getRoot() : secondBinding.getRoot());
        this.context = context;
        this.firstBinding = firstBinding;
        this.secondBinding = secondBinding;
    }

}
