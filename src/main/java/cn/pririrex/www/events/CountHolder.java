package cn.pririrex.www.events;

/**
 * Posted when the page of the other user's circle sheet changed; carries the selected page
 * position.
 */
public class CountHolder {

    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
