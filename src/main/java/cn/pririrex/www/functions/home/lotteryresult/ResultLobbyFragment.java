/*
 * Hosts a three-page pager of lottery result pages under a tab strip, loads one result-lobby
 * response and hands it to every result page fragment. initData sets the layout, builds the pager
 * and tabs in initViews, then calls loadData. A pull to refresh on any page comes back through
 * onRefresh to the same loadData. loadData waits 500 ms and switches the refresh indicator on for
 * each LotteryResultBaseFragment held by the fragment manager. On success it turns the body into a
 * JSONObject and passes it to each of them through dispatchData. The tab strip restyles its titles
 * whenever the selected page changes.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import app.api.ApiClient;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ResultLobbyInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 开奖大厅列表fragment;
 */
@Deprecated
public class ResultLobbyFragment  extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Also serves as the handler for the delayed load and for the posted swipe-refresh setup, so
     * it must be assigned in initViews before loadData runs.
     */
    private ViewPager viewPager;

    private boolean firstLoad = true;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be in place before initViews, since findView and query look up the
        // pager and the tab strip inside it.
        setContentLayout(R.layout.activity_result_lobby);

        initViews();
        loadData();
    }

    public void initViews(){
        viewPager = (ViewPager) findView(R.id.viewPager);
        // With three pages, a limit of 3 keeps every page fragment alive once created, so all of
        // them are still in the fragment manager when data is dispatched.
        viewPager.setOffscreenPageLimit(3);
        // The pages are added to this fragment's own manager, which is why dispatchData and
        // setChildRefreshing scan getFragmentManager() for them.
        viewPager.setAdapter(new ResultLobbyPagerAdapter(getFragmentManager()));

        final PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip)query.id(R.id.indicator).getView();
        // Style 0 is the normal weight; the selected look comes only from the colour and size set
        // below.
        tabStrip.setTypeface(Typeface.DEFAULT,0);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The casts rely on the strip's first child being the row of tab TextViews, one
                // per page. Selecting page 1, for example, makes tab 1 red at 18sp and tabs 0 and
                // 2 black at 15sp.
                LinearLayout linearLayout = (LinearLayout)tabStrip.getChildAt(0);
                for (int i = 0; i < linearLayout.getChildCount(); i++){
                    TextView textView = ((TextView)linearLayout.getChildAt(i));
                    if(i == position){
                        textView.setTextColor(getResources().getColor(R.color.textNewRed));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    }else {
                        textView.setTextColor(getResources().getColor(R.color.textBlack));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attaching the pager creates the tab TextViews from getPageTitle, which the styling just
        // below needs to exist.
        tabStrip.setViewPager(viewPager);

        // The starting page gets no onPageSelected call, so tab 0 is given the selected look by
        // hand.
        LinearLayout linearLayout = (LinearLayout)tabStrip.getChildAt(0);
        TextView textView = ((TextView)linearLayout.getChildAt(0));
        textView.setTextColor(getResources().getColor(R.color.textNewRed));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
    }

    public void loadData(){
        // Runs on the UI thread after 500 ms; the refresh and the dispatch then reach only the
        // page fragments the manager holds at that moment.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                setChildRefreshing(true);
                ApiClient.getInstance().getDcApi().getResultLobby().enqueue(new ResponseCallback<ResultLobbyInfo>() {
                    @Override
                    public void onFailure(Call<ResultLobbyInfo> call, Throwable t) {
                        super.onFailure(call, t);
                        setChildRefreshing(false);
                    }

                    @Override
                    protected void responseSuccessful(Response<ResultLobbyInfo> response) {
                        super.responseSuccessful(response);
                        ResultLobbyInfo resultLobbyInfo = response.body();
                        JSONObject jsonObject = null;
                        // The body is written back out with Gson and parsed with org.json so the
                        // pages receive a generic JSON tree. If parsing throws, jsonObject stays
                        // null and null is dispatched.
                        String json = new Gson().toJson(resultLobbyInfo);
                        try {
                            jsonObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        firstLoad = false;
                        dispatchData(jsonObject);
                    }

                });
            }
        },500);
    }

    private void dispatchData(JSONObject jsonObject){
        // Returns early once this fragment is detached, because a late network callback would
        // otherwise ask for a fragment manager this fragment no longer has.
        if (!isAdded()) {
            return;
        }
        // Every fragment in the manager is checked, not only the pager's pages; instanceof skips
        // other kinds and any null entries. The second bindResults argument is always null here.
        List<Fragment> fragments = getFragmentManager().getFragments();
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()){
            Fragment fragment = iterator.next();
            if(fragment instanceof LotteryResultBaseFragment){
                ((LotteryResultBaseFragment)fragment).bindResults(jsonObject,null);
            }
        }

    }

    private void setChildRefreshing(boolean toBeRefreshing){
        // Same scan and guard as dispatchData; it toggles the indicator on every result page at
        // once.
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragments = getFragmentManager().getFragments();
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()){
            Fragment fragment = iterator.next();
            if(fragment instanceof LotteryResultBaseFragment){
                ((LotteryResultBaseFragment)fragment).setRefreshing(toBeRefreshing);
            }
        }
    }



    @Override
    public void onRefresh() {
        // Each page registers this fragment as its refresh listener, so pulling on any one page
        // reloads the data and redispatches it to all pages.
        loadData();
    }

    private class ResultLobbyPagerAdapter extends FragmentPagerAdapter {

        public ResultLobbyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The default branch leaves null, but getCount limits positions to 0, 1 and 2.
            LotteryResultBaseFragment fragment = null;
            switch (position){
                case 0:
                    fragment = new NationwideLotteryResultFragment();
                    break;
                case 1:
                    fragment = new LocalLotteryResultFragment();
                    break;
                case 2:
                    fragment = new HighFrequencyLotteryFragment();
                    break;
                default:
                    break;
            }
            final LotteryResultBaseFragment pageFragment = fragment;
            // Deferred with post so setupSwipeRefresh runs after getItem has returned, rather than
            // on a fragment that was only just constructed.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    pageFragment.setupSwipeRefresh(ResultLobbyFragment.this);
                }
            });
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the application context; a position outside 0 to 2 gives null.
            String title = null;
            switch (position){
                case 0:
                    title = MyApplication.appContext.getString(R.string.NationwideLottery);
                    break;
                case 1:
                    title = MyApplication.appContext.getString(R.string.LocalLottery);
                    break;
                case 2:
                    title = MyApplication.appContext.getString(R.string.HighFrequencyLottery);
                    break;
            }
            return title;
        }
    }
}
