/*
 * Recycler adapter over LotterySkillInfo items. It registers a SkillDelegate binder only when
 * built with the SKILL view type, and it reports the NODATA type while the list is null or empty.
 * Ordinals map back to NumberLotterySkillActivity.SkillType values.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.delegates.SkillDelegate;
import cn.pririrex.www.entities.LotterySkillInfo;

import java.util.List;

public class SkillAdapter extends RecyclerViewBaseAdapter {
    protected List<LotterySkillInfo> skills;

    public SkillAdapter(List skills, Enum viewType) {
        this.skills = skills;

        if (viewType == NumberLotterySkillActivity.SkillType.SKILL) {
            putBinder(viewType, new SkillDelegate(this, this.skills));
        }
    }

    public boolean showEmptyView() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // The type depends only on whether the list has items, never on the position.
        return skills == null ?
                NumberLotterySkillActivity.SkillType.NODATA :
                skills.size() == 0 ?
                NumberLotterySkillActivity.SkillType.NODATA :
                NumberLotterySkillActivity.SkillType.SKILL;
    }

    @Override
    public Enum getEnumFromOrdinal(int position) {
        // The position argument is used as a SkillType ordinal here.
        return NumberLotterySkillActivity.SkillType.values()[position];
    }

    @Override
    public int getAdapterItemCount() {
        return skills.size();
    }
}
