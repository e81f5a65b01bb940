/*
 * Shows match records as one header row followed by result rows, both drawn by binders that share
 * the same record list. Position 0 maps to the header type and every later position to result
 * rows.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binders.DCSFGGHeaderBinder;
import cn.pririrex.www.binders.DCSFGGResultBinder;
import cn.pririrex.www.entities.MatchRecord;

import java.util.List;

public class DCSFGGResultAdapter extends RecyclerViewBaseAdapter {

    public DCSFGGResultAdapter(List<MatchRecord> teamList) {
        putBinder(Type.HEADER, new DCSFGGHeaderBinder(this, teamList));
        putBinder(Type.DCSFGG, new DCSFGGResultBinder(this, teamList));
    }

    public enum Type {
        HEADER,
        DCSFGG
    }

    public boolean hasHeader() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        switch (position) {
            case 0:
                return Type.HEADER;
            default:
                return Type.DCSFGG;
        }
    }

    @Override
    public Enum getEnumFromOrdinal(int viewType) {
        // Turns a view-type int back into the enum by ordinal, where 0 gives HEADER and 1 gives
        // DCSFGG.
        return Type.values()[viewType];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }


}
