/*
 * Shows another user's home page: a collapsing header bound to that user's profile, a pager with a
 * single chat page, and a follow/unfollow menu item. onCreate sets the layout, tints the bars,
 * installs the pager and starts an async profile load. The menu and the loaded profile can arrive
 * in either order, so both onCreateOptionsMenu and the load callback go through updateFocusTitle,
 * which acts only once both exist. The user id from the "uid" extra is reused by the chat fragment
 * and the focus and fans screens. Subclasses can change colour, adapter, uid and loading through
 * the protected hooks.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pririrex.www.events.CountHolder;
import cn.pririrex.www.events.EventBus;
import cn.pririrex.www.entities.CircleUserInfo;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.fragments.CircleSheetChatFragment;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.ui.PostActions;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivityCircleNewHomePageBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleOtherSheetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the loaded CircleUserInfo; onOptionsItemSelected and onCreateOptionsMenu read it back
     * through getHomeInfo instead of keeping a separate field.
     */
    protected ActivityCircleNewHomePageBinding binding;
    protected CollapsingToolbarLayout toolbarLayout;
    protected ViewPager viewPager;

    /**
     * Null until onCreateOptionsMenu runs; updateFocusTitle does nothing while it is null.
     */
    protected MenuItem focusItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_circle_new_home_page);
        viewPager = binding.viewPager;
        toolbarLayout = binding.collapsingToolbar;
        // The colour comes from the overridable getBackgroundColorRes, so a subclass changes the
        // bar colour without touching onCreate.
        setActionBarColor(getBackgroundColorRes());

        // Before Lollipop, shrink the collapsing toolbar by one and a half action bar heights
        if(Build.VERSION.SDK_INT < 21) {
            TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            float actionBarSize = a.getDimension(0, 0);
            a.recycle();
            // The compound assignment truncates the float result to int; for example a 600 px
            // header with a 112 px action bar becomes 600 - 168 = 432 px.
            toolbarLayout.getLayoutParams().height -= actionBarSize * 1.5;
        }

        // Keeps up to 10 pages on each side of the current one alive; the adapter shown here has
        // one page.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(createPagerAdapter());
        // The adapter is installed before the profile request starts, so the chat page does not
        // wait for the header data.
        loadUserInfo();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posts a CountHolder carrying the newly selected page index to the shared
                // EventBus.
                EventBus.getInstance().post(new CountHolder(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public int getBackgroundColorRes() {
        return R.color.purpleBg2;
    }

    /**
     * The status bar gets the colour at 90% alpha, while the action bar gets the same colour as a
     * solid drawable.
     */
    protected void setActionBarColor(int backgroundColorRes) {
        statusBarManager.setStatusBarTintResource(backgroundColorRes);
        statusBarManager.setStatusBarAlpha(0.9f);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(backgroundColorRes)));
    }

    protected CacheFragmentStatePagerAdapter createPagerAdapter() {
        return new CircleSheetAdapter(getSupportFragmentManager());
    }

    /**
     * The title is set at once from the "nickName" extra, so it shows before the request returns;
     * the request runs on the io scheduler and its result is handled on the main thread.
     */
    protected void loadUserInfo() {
        String userId = getTargetUid();
        String nickName = getIntent().getStringExtra("nickName");
        getSupportActionBar().setTitle(nickName);
        ApiClient.getInstance().getCommunityApi().getUserHomeInfo(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CircleUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged and passed to DialogUtils; the binding
                        // gets no profile, so updateFocusTitle is never reached from here.
                        e.printStackTrace();
                        DialogUtils.handleHttpError(e);
                    }

                    @Override
                    public void onNext(CircleUserInfo circleUserInfo) {
                        handleUserInfo(circleUserInfo);
                    }

                    public void handleUserInfo(CircleUserInfo circleUserInfo) {
                        // executePendingBindings pushes the new profile into the header now rather
                        // than on the next frame, before the menu label is updated.
                        binding.setHomeInfo(circleUserInfo);
                        binding.executePendingBindings();
                        updateFocusTitle(circleUserInfo);
                    }
                });
    }

    /**
     * Posted to the pager's message queue so it runs on the UI thread after the current work;
     * whichever of menu inflation and profile load comes second sets the label. isInterest true
     * gives the unfollow label, false the follow label, and the item is made visible.
     */
    protected void updateFocusTitle(final CircleUserInfo userInfo) {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (focusItem == null || userInfo == null)
                    return;
                String title;
                if (userInfo.isInterest()) {
                    title = "取消关注";
                } else {
                    title = "关注TA";
                }
                focusItem.setTitle(title);
                focusItem.setVisible(true);
            }
        });
    }

    /**
     * Returns null when the "uid" extra is missing.
     */
    protected String getTargetUid() {
        return getIntent().getStringExtra("uid");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_focus:
                // A logged-out user is sent to the login screen and no request is made.
                if (!StateManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The profile from the earlier load decides the request: not followed sends
                    // followUser, followed sends unfollowUser.
                    final CircleUserInfo userInfo = binding.getHomeInfo();
                    if (!userInfo.isInterest()) {
                        ApiClient.getInstance().getCommunityApi().followUser(userInfo.getUid())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<StatusInfo>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        DialogUtils.handleHttpError(e);
                                    }

                                    @Override
                                    public void onNext(StatusInfo statusInfo) {
                                        handleStatus(statusInfo);
                                    }

                                    public void handleStatus(StatusInfo statusInfo) {
                                        // Only an "ok" status flips the label and the local
                                        // isInterest flag; any other status leaves both, so the
                                        // next tap sends the same request again.
                                        switch (statusInfo.getStatus()) {
                                            case "ok":
                                                focusItem.setTitle("取消关注");
                                                userInfo.setInterest(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    } else {
                        ApiClient.getInstance().getCommunityApi().unfollowUser(userInfo.getUid())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Subscriber<StatusInfo>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        DialogUtils.handleHttpError(e);
                                    }

                                    @Override
                                    public void onNext(StatusInfo statusInfo) {
                                        handleStatus(statusInfo);
                                    }

                                    public void handleStatus(StatusInfo statusInfo) {
                                        switch (statusInfo.getStatus()) {
                                            case "ok":
                                                focusItem.setTitle("关注TA");
                                                userInfo.setInterest(false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }

        // Every item, including action_focus, still goes on to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle_sheet_page, menu);
        // Assumes the follow item is the first item in the menu resource; the label is then
        // refreshed in case the profile already arrived.
        focusItem = menu.getItem(0);
        updateFocusTitle(binding.getHomeInfo());
        return true;
    }

    /**
     * Pager adapter with one page; the base class caches the fragments built by createItem.
     */
    public class CircleSheetAdapter extends CacheFragmentStatePagerAdapter {
        public CircleSheetAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            // Each page is built from the same target uid, so the position does not change the
            // fragment.
            return CircleSheetChatFragment.newInstance(getTargetUid(), false);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for any position other than 0.
            String title = null;
            switch (position) {
                case 0:
                    title = "聊天";
                    break;
            }
            return title;
        }
    }

    /**
     * Views inside the pages use this activity as their click listener. Post views go to a fresh
     * PostActions; focus and fans open their lists with the user id under the "targetUid" key, not
     * "uid".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_post_layout:
                new PostActions().openPostDetail(v, false);
                break;
            case R.id.imageView9:
                new PostActions().openImageBrowser(v);
                break;
            case R.id.like:
            case R.id.unLike:
                new PostActions().likePost(v);
                break;
            case R.id.focus:
                Intent intent = new Intent(this, CircleNewOtherFocusActivity.class);
                intent.putExtra("targetUid", getTargetUid());
                startActivity(intent);
                break;
            case R.id.fans:
                Intent intent2 = new Intent(this, CircleNewOtherFansActivity.class);
                intent2.putExtra("targetUid", getTargetUid());
                startActivity(intent2);
                break;
        }
    }
}
