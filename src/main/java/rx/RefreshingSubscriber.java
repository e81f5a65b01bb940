package rx;

import android.support.v4.app.Fragment;

import cn.pririrex.www.fragments.RecyclerViewBaseFragment;

/**
 * A {@link BaseSubscriber} for a request made by a list fragment: while the request runs the
 * fragment's refresh spinner shows, and it stops on completion or error. Fragments that are not
 * list fragments get only the behaviour of {@link BaseSubscriber}.
 *
 * @param <T> the type of the items delivered
 */
public abstract class RefreshingSubscriber<T> extends BaseSubscriber<T> {

    private final Fragment fragment;

    public RefreshingSubscriber(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        setRefreshing(true);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        setRefreshing(false);
    }

    private void setRefreshing(boolean refreshing) {
        if (fragment instanceof RecyclerViewBaseFragment && fragment.isAdded()) {
            ((RecyclerViewBaseFragment) fragment).setRefreshingSafely(refreshing);
        }
    }
}
