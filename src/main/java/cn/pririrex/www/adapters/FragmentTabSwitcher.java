/*
 * Keeps a set of fragments in one container in step with a RadioGroup, where the child at position
 * i selects fragment i. The constructor adds the first fragment and checks the first button before
 * registering itself, so that first check does not go through onCheckedChanged. Each later check
 * finds the button's index, pauses the fragment at currentIndex, then resumes or adds the new one.
 * It then hides every fragment but the chosen one and records the new index. An optional listener
 * hears of each switch after the transactions are committed.
 */
package cn.pririrex.www.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {
    private int containerId;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private RadioGroup radioGroup;
    /**
     * Index into fragments of the one on show; it starts at 0 to match the fragment the
     * constructor adds, and only updateFragmentVisibility changes it.
     */
    private int currentIndex;
    private OnTabChangedListener tabChangedListener;

    /**
     * Needs a non-empty fragment list and a group whose first child is a RadioButton. The group
     * should have no more children than there are fragments, since a child's position is used
     * directly as a list index.
     */
    public FragmentTabSwitcher(FragmentManager fm, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.fragmentManager = fm;
        this.containerId = containerId;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragments.get(0));
        ft.commitAllowingStateLoss();
        RadioButton rb = (RadioButton) radioGroup.getChildAt(0);
        rb.setChecked(true);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans the children to turn the checked id into a position; for example, checking the
        // third button gives index 2 and so fragments.get(2).
        for (int index = 0; index < radioGroup.getChildCount(); index++) {
            if (radioGroup.getChildAt(index).getId() == checkedId) {
                Fragment nextFragment = fragments.get(index);
                Fragment currFragment;
                FragmentTransaction ft = newTransaction(index);

                // Must run before updateFragmentVisibility, which overwrites currentIndex; after
                // that call this would return the new fragment instead of the old one.
                currFragment = getCurrentFragment();
                currFragment.onPause();

                // A fragment added on an earlier visit stays in the manager, so it is only
                // resumed; only a first visit adds it to the container.
                if (nextFragment.isAdded()) {
                    nextFragment.onResume();
                } else {
                    ft.add(containerId, nextFragment);
                }

                updateFragmentVisibility(index);
                ft.commitAllowingStateLoss();

                // 切换tab
                if (tabChangedListener != null)
                    tabChangedListener.onTabChanged(group, checkedId, index);
            }
        }
    }

    /**
     * Commits one separate transaction per fragment, showing the chosen index and hiding all the
     * rest, then stores the index as current.
     */
    private void updateFragmentVisibility(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = newTransaction(index);
            if (index == i)
                ft.show(fragment);
            else
                ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
        currentIndex = index;
    }

    /**
     * Returns a fresh transaction from the stored manager on each call, so every caller commits
     * its own transaction.
     */
    private FragmentTransaction newTransaction(int index) {
        return fragmentManager.beginTransaction();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.tabChangedListener = onTabChangedListener;
    }

    public interface OnTabChangedListener {
        void onTabChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
