/*
 * Base fragment whose subclasses build their view inside initData by calling setContentLayout or
 * setContentView; a final onCreateView then returns that view. The inflater and container are held
 * only from onCreateView until onDestroyView, and setContentView also connects an optional
 * swipe_refresh_layout to this fragment's onRefresh. Shared helpers give the signed-in user from
 * StateManager, the AppCompat action bar, status-bar top padding and a toolbar with an optional
 * menu.
 */
package cn.pririrex.www.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.VerticalSwipeRefreshLayout;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected LayoutInflater inflater;
    protected View rootView;
    protected ViewGroup container;
    /**
     * AQuery wrapper over rootView, replaced on each setContentView.
     */
    protected AQuery query;
    /**
     * Null unless the content view contains R.id.swipe_refresh_layout.
     */
    protected VerticalSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        this.inflater = inflater;
        this.container = container;
        initData(savedInstance);
        return rootView == null ?
                super.onCreateView(inflater, container, savedInstance)
                : rootView;
    }

    /**
     * Enables pull-to-refresh with four holo colours and the given listener; does nothing when the
     * layout has no swipe view.
     */
    public void setupSwipeRefresh(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
    }

    /**
     * Hook for subclasses and the place to call setContentLayout, since the inflater and container
     * are set just before it runs.
     */
    protected void initData(Bundle savedInstance) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes the next onCreateView rebuild through initData instead of
        // returning the old view.
        rootView = null;
        container = null;
        inflater = null;

    }

    public Context getAppContext() {
        return MyApplication.appContext;
    }

    public void setContentLayout(int id)
    {
        // Needs the inflater stored by onCreateView; after onDestroyView it is null and this call
        // throws.
        setContentView(inflater.inflate(id, container, false));

    }

    public void setContentView(View view) {
        rootView = view;
        query = new AQuery(view);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) getContentView().findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            // Disabled here, then setupSwipeRefresh enables it again with this fragment as the
            // listener; subclasses override onRefresh or call setupSwipeRefresh with another
            // listener.
            swipeRefreshLayout.setEnabled(false);
            setupSwipeRefresh(this);
        }

    }

    public View getContentView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try{
            // Sets the support Fragment's private mChildFragmentManager to null by reflection
            // after detaching; if no field by that name exists, detaching throws RuntimeException.
            Field childFragmentManager=Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);
        }catch(NoSuchFieldException e){
            throw new RuntimeException(e);
        }catch(IllegalAccessException e){
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh() {

    }

    protected ActionBar getActionBarCompat() {
        // Assumes the host is an AppCompatActivity; any other host makes the cast throw.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }


    protected void setupActionBar() {
        if (getActionBarCompat() != null) {
            getActionBarCompat().setDisplayShowCustomEnabled(true);
            getActionBarCompat().setDefaultDisplayHomeAsUpEnabled(false);
            getActionBarCompat().setDisplayHomeAsUpEnabled(false);
            getActionBarCompat().setDisplayShowTitleEnabled(false);
            getActionBarCompat().setDisplayUseLogoEnabled(false);
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public UserInfo getCurrentUser() {
        BaseState state = StateManager.getInstance().getCurrentState();
        // Finishing the host activity is a side effect when no UserInfo is signed in; the static
        // currentUser below has no side effect.
        if (!(state instanceof UserInfo)) {
            finishActivity();
            return null;
        } else {
            return (UserInfo) state;
        }
    }

    public static UserInfo currentUser() {
        BaseState state = StateManager.getInstance().getCurrentState();
        if (!(state instanceof UserInfo)) {
            return null;
        } else
            return (UserInfo) state;
    }

    public void adjustTopPadding() {
        // Adds to the existing top padding and sets the other three sides to zero, so each call
        // grows the top padding again.
        int version = Build.VERSION.SDK_INT;

        // API 21 and up adds the status bar height; API 19 and 20 add the status bar height plus
        // 7.5dp; older versions add only 7.5dp. E.g. a 24px bar with top padding 10 gives 34 on
        // API 21.
        if (version > Build.VERSION_CODES.KITKAT_WATCH) {
            getContentView().setPadding(0, CommonUtils.getStatusBarHeight(getContext()) + getContentView().getPaddingTop(), 0, 0);
        } else if (version == Build.VERSION_CODES.KITKAT || version == Build.VERSION_CODES.KITKAT_WATCH) {
            getContentView().setPadding(0, CommonUtils.getStatusBarHeight(getContext()) + getContentView().getPaddingTop() +
                    CommonUtils.dip2px(getAppContext(), 7.5), 0, 0);
        } else {
            getContentView().setPadding(0, CommonUtils.dip2px(getAppContext(), 7.5) + getContentView().getPaddingTop(), 0, 0);

        }
    }

    /**
     * The listener and the menu are applied only when a toolbar exists, and the menu only when
     * menuRes > 0; the title goes to R.id.toolbar_title either way. Returns null when the layout
     * has no toolbar.
     */
    public Toolbar initToolbar(String title, Toolbar.OnMenuItemClickListener menuItemClickListener, int menuRes) {

        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);

        if (toolbar != null) {

            if (menuItemClickListener != null) {

                toolbar.setOnMenuItemClickListener(menuItemClickListener);
            }
            if (menuRes > 0) {

                toolbar.inflateMenu(menuRes);

            }
        }


        TextView toolbar_title = (TextView) this.findView(R.id.toolbar_title);
        if (toolbar_title != null) {
            toolbar_title.setText(title);

        }

        return toolbar;
    }


}
