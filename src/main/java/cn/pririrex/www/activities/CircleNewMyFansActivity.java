/*
 * Lists the signed-in user's fans: it requests type "fans" for DialogUtils' user id and uses a
 * simple adapter with tags shown and the message center's new-fan count. Paging, refresh and empty
 * handling come from CircleNewFocusFansBaseActivity.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.adapters.CircleFansFocusBaseAdapter;
import cn.pririrex.www.adapters.CircleFansFocusSimpleAdater;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;

import java.util.List;

public class CircleNewMyFansActivity extends CircleNewFocusFansBaseActivity {

    @Override
    public String getType() {
        return "fans";
    }

    @Override
    public CircleFansFocusBaseAdapter createAdapter(List<FocusFansInfo.UserInfo> list) {
        CircleFansFocusSimpleAdater adapter = new CircleFansFocusSimpleAdater(list);
        adapter.setShowTag(true);
        // clearNewFans runs only in onDestroy, so each refresh on this screen reads the count
        // before it is cleared.
        adapter.setCount(MessageCenterManager.getInstance().getNewFansCount());
        return adapter;
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.myFans);
    }

    @Override
    public String getTargetUserId() {
        return DialogUtils.getUserId();
    }

    @Override
    public String getEmptyText() {
        return "还没有粉丝哦~";
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageCenterManager.getInstance().clearNewFans();
    }


}
