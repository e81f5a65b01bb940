package cn.pririrex.www.listener;

/**
 * Tells a list screen to show or hide its floating "back to top" control as the list scrolls.
 * Each list uses one pair of these names, calling and implementing the same pair; the others do
 * nothing.
 */
public interface ScrollVisibilityListener {

    default void onShow() {
    }

    default void onHide() {
    }

    default void show() {
    }

    default void hide() {
    }

    default void showTopButton() {
    }

    default void hideTopButton() {
    }

    default void showBackTop() {
    }

    default void hideBackTop() {
    }
}
