package cn.pririrex.www.events;

/**
 * Posted when a main tab was selected again; carries the tab index.
 */
public class IndexHolder {

    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
