package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.LiveLobbyFragment;
import cn.pririrex.www.functions.database.DatabaseFragment;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of {@link cn.pririrex.www.functions.database.DatabaseActivity}: the live lobby (直播)
 * and the database (赛事), one shown at a time and switched by a two-button top bar that the
 * activity puts into its action bar.
 */
public class NaviFragment extends Fragment {

    private final List<Fragment> pages = new ArrayList<>();
    private RadioGroup topBar;

    /** Creates the two pages; they are added to the content once this fragment's view exists. */
    public void setupAdapter() {
        if (pages.isEmpty()) {
            pages.add(new LiveLobbyFragment());
            pages.add(new DatabaseFragment());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(R.id.content);
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        if (getChildFragmentManager().getFragments().isEmpty()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content, pages.get(0))
                    .add(R.id.content, pages.get(1))
                    .show(pages.get(0)).hide(pages.get(1))
                    .commitAllowingStateLoss();
        } else {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof LiveLobbyFragment) {
                    pages.set(0, f);
                } else if (f instanceof DatabaseFragment) {
                    pages.set(1, f);
                }
            }
        }
    }

    /** The top bar: 直播 shows the lobby (and rebuilds its tabs), 赛事 shows the database. */
    public View getTopBarView() {
        if (topBar == null) {
            topBar = new RadioGroup(getActivity());
            topBar.setOrientation(RadioGroup.HORIZONTAL);
            // Two equal tabs, 28 dp high, along the bottom of the bar's custom view.
            topBar.setGravity(Gravity.BOTTOM);
            int height = CommonUtils.dpToPx(getActivity(), 28);
            topBar.addView(tab(R.id.radioGroupOne, "直播"), new RadioGroup.LayoutParams(0, height, 1));
            topBar.addView(tab(R.id.radioGroupTwo, "赛事"), new RadioGroup.LayoutParams(0, height, 1));
            topBar.setOnCheckedChangeListener((group, checkedId) -> {
                boolean showLive = checkedId == R.id.radioGroupOne;
                getChildFragmentManager().beginTransaction()
                        .show(pages.get(showLive ? 0 : 1))
                        .hide(pages.get(showLive ? 1 : 0))
                        .commitAllowingStateLoss();
                if (showLive && pages.get(0).isAdded()) {
                    ((LiveLobbyFragment) pages.get(0)).setupViewPager();
                }
            });
            topBar.check(R.id.radioGroupOne);
        }
        return topBar;
    }

    /** One half of the top bar: the label centred in the tab, white on the bar until checked. */
    private RadioButton tab(int id, String text) {
        RadioButton tab = new RadioButton(getActivity());
        tab.setId(id);
        tab.setText(text);
        tab.setButtonDrawable(null);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 0, 0, 0);
        tab.setMinHeight(0);
        tab.setBackgroundResource(R.drawable.selector_navi_tab);
        tab.setTextColor(getResources().getColorStateList(R.color.selector_navi_tab_text, null));
        return tab;
    }
}
