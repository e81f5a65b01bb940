package cn.pririrex.www.listener;

/**
 * A tap on a list's "refresh" row.
 */
public interface OnRefreshClickListener {

    void onRefreshClick();
}
