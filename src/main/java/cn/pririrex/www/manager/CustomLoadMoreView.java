package cn.pririrex.www.manager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more row of the app's swipe-refresh lists: the adapter library's row built in code (a
 * spinner while loading, "加载失败，点击重试" after a failure, "没有更多了" at the end).
 */
public class CustomLoadMoreView extends LoadMoreView {
}
