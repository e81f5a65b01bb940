package cn.pririrex.www.views.trendviews;

/**
 * Told when one of the scrolling parts of a trend chart scrolled, so that the other parts follow.
 */
public interface TrendScrollListener {

    /** The chart or its top number row scrolled to horizontal offset {@code x}. */
    void changeXScroll(int x);

    /** The chart or its left issue column scrolled to vertical offset {@code y}. */
    void changeYScoll(int y);
}
