package cn.pririrex.www.listener;

/**
 * A click on a list or tab item: the item's data and its position.
 */
public interface OnItemClickListener {

    void onItemClick(Object data, int position);
}
