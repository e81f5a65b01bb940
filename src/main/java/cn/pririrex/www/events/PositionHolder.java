package cn.pririrex.www.events;

/**
 * Carries the page the match recommendation pager should show: 0 while matches remain, 1
 * otherwise.
 */
public class PositionHolder {

    public final int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
