package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.CircleFansFocusBaseAdapter;
import cn.pririrex.www.adapters.CircleFansFocusSimpleAdater;
import cn.pririrex.www.entities.FocusFansInfo;

import java.util.List;

/**
 * The fans of another user, whose id comes in the "targetUid" extra. Unlike the own fans list, no
 * row is tagged as new.
 */
public class CircleNewOtherFansActivity extends CircleNewFocusFansBaseActivity {
    @Override
    public String getType() {
        return "fans";
    }

    @Override
    public CircleFansFocusBaseAdapter createAdapter(List<FocusFansInfo.UserInfo> list) {
        return new CircleFansFocusSimpleAdater(list);
    }

    @Override
    public String getToolbarTitle() {
        return "TA的粉丝";
    }

    @Override
    public String getTargetUserId() {
        return getIntent().getStringExtra("targetUid");
    }

    @Override
    public String getEmptyText() {
        return "TA还没有粉丝哦~";
    }
}
