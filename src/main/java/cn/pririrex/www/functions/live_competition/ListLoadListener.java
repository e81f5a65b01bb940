/*
 * Callback for a list that needs more data at its top or bottom edge.
 */
package cn.pririrex.www.functions.live_competition;

public interface ListLoadListener {

    void onLoadTop();

    void onLoadBottom();

}
