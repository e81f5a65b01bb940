// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written for this
// project: only the members the app's adapters use, on the android.support RecyclerView.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items tell their own view type ({@link MultiItemEntity#getItemType()});
 * each type is inflated from the layout registered with {@link #addItemType(int, int)}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /** View type of an item that is not a MultiItemEntity (or null). */
    private static final int TYPE_NOT_MULTI = -255;

    /** Layout resource per item type. */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Registers the layout inflated for items of the given type. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return TYPE_NOT_MULTI;
    }

    /**
     * Inflates the layout registered for the type; a type without a layout gets an empty,
     * zero-height row.
     */
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        View view;
        if (layoutResId != 0) {
            view = mLayoutInflater.inflate(layoutResId, parent, false);
        } else {
            view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return createBaseViewHolder(view);
    }
}
