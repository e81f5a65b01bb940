package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;

import cn.pririrex.www.fragments.CircleSheetChatFragment;
import cn.pririrex.www.fragments.CircleSheetPlanFragment;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

/**
 * The logged-in user's own circle page, started with the same "uid" and "nickName" extras as
 * {@link CircleOtherSheetActivity}. It shows the user's plans and chats (own chats can be
 * deleted), has no follow action, and its follow and fan counts open the user's own lists.
 */
public class CircleMySheetActivity extends CircleOtherSheetActivity {

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter() {
        return new MySheetAdapter(getSupportFragmentManager());
    }

    /** The own page has no follow item: the menu stays empty. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.focus:
                startActivity(new Intent(this, CircleNewMyFocusActivity.class));
                break;
            case R.id.fans:
                startActivity(new Intent(this, CircleNewMyFansActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Page 0 holds the user's plans, page 1 the chats. The chat page starts loading when it is
     * selected (the pager posts the page index as a CountHolder).
     */
    public class MySheetAdapter extends CacheFragmentStatePagerAdapter {
        public MySheetAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            if (position == 0) {
                CircleSheetPlanFragment fragment = new CircleSheetPlanFragment();
                Bundle args = new Bundle();
                args.putString("uid", getTargetUid());
                fragment.setArguments(args);
                return fragment;
            }
            return CircleSheetChatFragment.newInstance(getTargetUid(), true);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "方案" : "聊天";
        }
    }
}
