package cn.pririrex.www.fragments;

/**
 * Fragment that calls {@link #lazyLoad()} whenever it becomes visible to the user.
 */

public class LazyLoadBaseFragment extends BaseFragment {

    /**
     * True while the fragment is visible to the user; cleared when it is hidden or its view is
     * destroyed.
     */
    protected boolean loaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //Determine if UI is visible for users
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            loaded = true;

            lazyLoad();
        } else {
            loaded = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts as not loaded.
        loaded = false;
    }

    protected void lazyLoad(){
        if(!loaded){

        }
    }
}
