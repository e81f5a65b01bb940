package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.CircleFansFocusBaseAdapter;
import cn.pririrex.www.adapters.CircleFansFocusSimpleAdater;
import cn.pririrex.www.entities.FocusFansInfo;

import java.util.List;

/**
 * Users that another user follows; the user's id comes in the "targetUid" extra. Rows open the
 * users' pages, without the unfollow action of the own list.
 */
public class CircleNewOtherFocusActivity extends CircleNewFocusFansBaseActivity {
    @Override
    public String getType() {
        return "interests";
    }

    @Override
    public CircleFansFocusBaseAdapter createAdapter(List<FocusFansInfo.UserInfo> list) {
        return new CircleFansFocusSimpleAdater(list);
    }

    @Override
    public String getToolbarTitle() {
        return "TA的关注";
    }

    @Override
    public String getTargetUserId() {
        return getIntent().getStringExtra("targetUid");
    }

    @Override
    public String getEmptyText() {
        return "TA还没有关注任何人哦~";
    }
}
