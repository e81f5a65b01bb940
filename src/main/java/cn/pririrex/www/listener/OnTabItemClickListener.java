package cn.pririrex.www.listener;

/**
 * A tap on a tab: the tab's value, its name and its position.
 */
public interface OnTabItemClickListener {

    void onTabItemClick(String id, String name, int position);
}
