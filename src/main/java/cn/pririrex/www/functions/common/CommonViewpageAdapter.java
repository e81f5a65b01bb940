/*
 * Supplies a fragment pager with pages and tab titles from two caller-supplied lists kept by
 * reference. The page count follows the fragment list alone, so titles are looked up per position
 * and fall back to an empty string when that list is null or shorter.
 */
package cn.pririrex.www.functions.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonViewpageAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;
    private List<String> titles;

    public CommonViewpageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        // A null list or a position at or past the end returns null instead of throwing.
        return fragments != null && fragments.size() > i ? fragments.get(i) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
    

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
