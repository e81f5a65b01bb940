/*
 * Base for navigation fragments: after the base setup it sets the shared main layout as content.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import com.app.vipc.R;

public abstract class NavigationBaseFragment extends BaseFragment {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_main_base);
    }
}
