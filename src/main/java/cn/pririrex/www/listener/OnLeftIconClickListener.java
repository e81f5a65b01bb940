package cn.pririrex.www.listener;

/**
 * The main screen's answer to a tap on the toolbar's left avatar icon: it opens or closes the
 * side drawer.
 */
public interface OnLeftIconClickListener {

    void toggleDrawer();

    /** The icon was tapped; toggles the drawer. */
    default void onLeftIconClick() {
        toggleDrawer();
    }
}
