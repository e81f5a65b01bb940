// Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), written for this
// project: only the members the app's adapters use, on the android.support RecyclerView.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells a multi-type adapter which view type (and so which layout) it needs.
 */
public interface MultiItemEntity {

    /** The view type of this item; the adapter maps it to a layout through addItemType. */
    int getItemType();
}
