/*
 * Hosts the circle home screen: a button bar with three buttons and a tab_content area holding a
 * CircleChatItemFragment. Button clicks lead to login when no user is logged in. Otherwise they
 * open the focus list, the user's own sheet or the chat composer. As a MessageCenterManager
 * listener, it swaps the left and right button icons whenever message counts change.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleSheetMyFocusActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.SendCircleChatActivity;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.StateManager;

import com.androidquery.AQuery;
import com.app.vipc.R;

public class CircleMainFragment extends BaseFragment implements View.OnClickListener, MessageCenterManager.MessageCountListener {

    private View radioGroup;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.circle_main_layout);
        radioGroup = findView(R.id.radioGroup);
        // The inherited query is rebound to radioGroup, so later id lookups, including those in
        // onCountChanged, search within the button bar.
        query = new AQuery(radioGroup);
        query.id(R.id.left_btn).clicked(this);
        query.id(R.id.right_btn).clicked(this);
        query.id(R.id.right2_btn).clicked(this);

        // 添加fragment
        FragmentManager fragmentManager = getActivity() instanceof CircleActivity
                ? getFragmentManager() : getChildFragmentManager();
        // Inside CircleActivity the activity's fragment manager is used; elsewhere the child
        // manager nests the chat list in this fragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        RecyclerViewBaseFragment chatItemFragment = new CircleChatItemFragment();
        // Adding only when tab_content is empty avoids stacking a second chat list when the
        // manager has restored the first; commitAllowingStateLoss lets the commit go through even
        // after state was saved.
        if (fragmentManager.findFragmentById(R.id.tab_content) == null) {
            ft.add(R.id.tab_content, chatItemFragment).commitAllowingStateLoss();
        }

        // The listener is registered 500 ms later, so count changes before then do not reach
        // onCountChanged here.
        radioGroup.postDelayed(() ->
                MessageCenterManager.getInstance().addListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT, CircleMainFragment.this), 500);

    }

    public View getRadioGroup() {
        return radioGroup;
    }

    @Override
    public void onCountChanged() {
        // 左边
        int leftIcon;
        // The dotted icon appears only while getNewInterestCount is above zero.
        if (MessageCenterManager.getInstance().getNewInterestCount() > 0) {
            leftIcon = R.drawable.circle_focus_menu_point;
        } else {
            leftIcon = R.drawable.circle_focus_menu;
        }
        query.id(R.id.left_btn).image(leftIcon);
        //右边
        query.id(R.id.right_btn).image(R.drawable.personal);
        // The right icon is reset to personal first so it reverts once the message center becomes
        // empty.
        if (!MessageCenterManager.getInstance().isEmpty()) {
            query.id(R.id.right_btn).image(R.drawable.new_message_circle_home_page);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button leads to login while logged out; the clicked id only matters once logged
        // in.
        if (!StateManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.right2_btn:
                    startActivity(new Intent(getActivity(), SendCircleChatActivity.class));
                    break;
                case R.id.left_btn:
                    Intent intent = new Intent(getActivity(), CircleSheetMyFocusActivity.class);
                    startActivity(intent);
                    break;
                case R.id.right_btn:
                    Intent intent2 = new Intent(getActivity(), CircleMySheetActivity.class);
                    // The current state is cast to UserInfo, whose id and nickname go to
                    // CircleMySheetActivity as the uid and nickName extras.
                    UserInfo userInfo = (UserInfo) StateManager.getInstance().getCurrentState();
                    intent2.putExtra("uid", userInfo.get_id());
                    intent2.putExtra("nickName", userInfo.getNickname());
                    startActivity(intent2);
                    break;
            }
        }
    }
}
