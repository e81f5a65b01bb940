package cn.pririrex.www.listener;

import cn.pririrex.www.entities.AppEntity;

/**
 * A tap on an item's share button: the item's app action (may be null), title and URL.
 */
public interface OnShareClickListener {

    void onShareClick(AppEntity app, String title, String url);
}
