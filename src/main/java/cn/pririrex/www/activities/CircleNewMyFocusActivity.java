/*
 * Lists the users the signed-in user follows: it requests type "interests" for DialogUtils' user
 * id and shows them with CircleMyFocusAdapter, under a fixed title and empty text. Paging, refresh
 * and empty handling come from CircleNewFocusFansBaseActivity.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.CircleFansFocusBaseAdapter;
import cn.pririrex.www.adapters.CircleMyFocusAdapter;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.utils.DialogUtils;

import java.util.List;

public class CircleNewMyFocusActivity extends CircleNewFocusFansBaseActivity {

    @Override
    public String getType() {
        return "interests";
    }

    @Override
    public CircleFansFocusBaseAdapter createAdapter(List<FocusFansInfo.UserInfo> list) {
        return new CircleMyFocusAdapter(list);
    }

    @Override
    public String getToolbarTitle() {
        return "我的关注";
    }

    @Override
    public String getTargetUserId() {
        return DialogUtils.getUserId();
    }

    @Override
    public String getEmptyText() {
        return "还没有关注任何大神哦~";
    }



}
