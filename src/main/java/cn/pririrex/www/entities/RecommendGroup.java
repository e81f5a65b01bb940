/*
 * Abstract base that pairs RecommendInfo entries with adapter Type positions; each subclass
 * defines the total size and which infos it returns.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendGroup {

    /**
     * pos starts as an empty list rather than null, so callers of getPos can iterate it at once.
     */
    protected List<MainFragmentRecyclerViewAdapter.Type> pos = new ArrayList<>();
    protected List<RecommendInfo> recommendInfos;

    public List<MainFragmentRecyclerViewAdapter.Type> getPos() {
        return pos;
    }

    public abstract int getTotalSize();

    public abstract List<RecommendInfo> getRecommendInfos();
}
