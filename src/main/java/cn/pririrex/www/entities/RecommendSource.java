package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * A feed shown by MainFragmentRecyclerViewAdapter: subclasses build the items and, in pos, the row
 * type of every row (rows may be headers or banners that hold no item).
 */
public abstract class RecommendSource {

    /**
     * The items shown; filled by getRecommendInfos.
     */
    protected transient List<RecommendInfo> recommendInfos;
    /**
     * Row types, one per row; filled by getRecommendInfos.
     */
    protected transient List<MainFragmentRecyclerViewAdapter.Type> pos = new ArrayList<>();

    public List<MainFragmentRecyclerViewAdapter.Type> getPos() {
        return pos;
    }

    /**
     * Number of rows, headers included.
     */
    public abstract int getTotalSize();

    /**
     * Builds (once) and returns the items; also fills pos.
     */
    public abstract List<RecommendInfo> getRecommendInfos();
}
