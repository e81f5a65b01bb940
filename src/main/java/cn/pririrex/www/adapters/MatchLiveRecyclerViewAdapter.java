package cn.pririrex.www.adapters;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * Base of the in-play and schedule match lists: each row type has a binder, registered with
 * {@link #addItemBinder(Enum, DataBinder)}, that shows the rows of {@link #dataList}. The row type
 * of a position comes from {@link #getItemType(int)}.
 *
 * @param <T> the match entity of the list
 */
public abstract class MatchLiveRecyclerViewAdapter<T> extends RecyclerViewBaseAdapter {

    /** Row types of the match lists. */
    public enum Type {
        MATCH_LIVE,
        MATCH_RECOMMEND,
        MATCH_RECOMMEND_PERCENT
    }

    /** The matches shown; the binders read them. */
    protected List<T> dataList;

    public MatchLiveRecyclerViewAdapter(List<T> items) {
        this.dataList = items;
    }

    /** Registers the binder of a row type, replacing the one registered before. */
    @SuppressWarnings("unchecked")
    public void addItemBinder(Enum type, DataBinder binder) {
        putBinder(type, binder);
    }

    /** Whether the list's rows span the full width of a grid; false for a plain list. */
    public boolean isSpanEnabled() {
        return false;
    }

    /** Replaces the matches (a List of T) and the binders built on them. */
    public abstract void setData(Object data);

    /** The row type at a position; a plain match row unless a list says otherwise. */
    public Enum getItemType(int position) {
        return Type.MATCH_LIVE;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return getItemType(position);
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getAdapterItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
