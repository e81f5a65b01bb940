/*
 * Generic base for data-bound lists whose items report their own view type through
 * ListItem.getItemType. Subclasses supply getLayoutId for each type and bindItem for the content,
 * while this class inflates the rows, dispatches them and keeps the list. Type 1 is bound into the
 * holder's first binding slot and types 2 and 3 into the second, so bindItem must read the slot
 * that matches its type. FullSpanUtil handling is applied both when the adapter is attached and
 * each time a holder is attached to the window.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.holders.RecyclerViewHolder;

import com.oubowu.stickyitemdecoration.FullSpanUtil;

import java.util.List;

public abstract class RecyclerViewAdapter<T, V extends ListItem<T>, J extends ViewDataBinding, K extends ViewDataBinding> extends RecyclerView.Adapter {

    protected List<V> items;

    public RecyclerViewAdapter(List<V> items) {
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Both FullSpanUtil calls pass the same constant, so the adapter-level and holder-level
        // setup agree.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    public void applySticky(RecyclerViewHolder holder) {
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((RecyclerViewHolder) holder, position);
    }

    public abstract int getLayoutId(int viewType);


    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Any type other than 1, 2 or 3 yields a null holder.
                holder = new RecyclerViewHolder<>(parent.getContext(), DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false), null);
                break;
            case 2:
            case 3:
                holder = new RecyclerViewHolder<>(parent.getContext(), null, DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        applySticky((RecyclerViewHolder) holder);
    }


    public void bindItemViewHolder(RecyclerViewHolder holder, int position) {

        // The view type is looked up again and passed along, so bindItem receives the type that
        // decided which slot was filled.
        bindItem(holder, getItemViewType(position), position, items.get(position));
    }

    public abstract void bindItem(RecyclerViewHolder<J, K> holder, int viewType, int position, V item);


    @Override
    public int getItemCount() {
        // A null list counts as empty, but getItemViewType and the add methods still need a
        // non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    public void addItem(V item) {
        items.add(item);
        // A single add refreshes every row, unlike addItems and insertItems, which report the
        // exact range.
        notifyDataSetChanged();
    }

    public void addItems(List<V> items) {
        // The size is taken before addAll to mark where the new range starts. For example, 10
        // existing items plus 3 new ones call notifyItemRangeInserted(10, 3). Inside this method,
        // items means the parameter and this.items the backing list.
        int curSize = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(curSize, items.size());
    }

    public void insertItems(int index, List<V> items) {
        // Example: inserting 2 items at index 4 shifts the old rows from index 4 onward by two and
        // reports a range starting at 4 with count 2.
        this.items.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    public List<V> getItems() {
        // Returns the backing list itself, so changes made through it bypass the notify calls.
        return items;
    }


}
