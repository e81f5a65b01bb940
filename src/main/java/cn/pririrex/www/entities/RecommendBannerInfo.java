/*
 * Holds a list of RecommendInfo with residue, banner and desc, all read-only.
 */
package cn.pririrex.www.entities;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerInfo {

    private List<RecommendInfo> list;
    private int residue;
    private String banner;
    private String desc;

    
    public List<RecommendInfo> getList() {
        // Returns a new empty list when unset, so callers can iterate without a null check; items
        // added to that fallback are lost.
        return list == null ? new ArrayList<>() : list;
    }

    
    public int getResidue() {
        return residue;
    }

    
    public String getBanner() {
        return banner;
    }

    
    public String getDesc() {
        return desc;
    }
}
