/*
 * Hosts the shop screen: a ViewPager of RechargeFragment pages and a toolbar menu that opens the
 * order history. Two paths refresh the balance shown in each page's first row. A RechargeResult
 * event with action "recharge_ok" queries that order, toasts its status and pushes the reply's
 * assets into the pages. Any activity result refetches the user's assets, pushes them into the
 * pages the same way and then posts a RechargeResult carrying money and integration. The activity
 * is registered with EventBus from onCreate to onDestroy.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.events.RechargeResult;
import cn.pririrex.www.entities.UserAssets;
import cn.pririrex.www.entities.wallet.BeanOrder;
import cn.pririrex.www.entities.ApiResponse2;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class RechargeActivity extends BaseActivity{
    /**
     * Both refresh paths reach the page fragments through this pager's adapter.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        setupToolbar("商城", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handle=false;
                switch (item.getItemId()) {
                    case R.id.order_list:
                        handle=true;
                        // Opens the order history with payType 0.
                        startActivity(new Intent(getApplicationContext(), RechargeHistoryListActivity.class).putExtra("payType", 0));
                        break;
                }
                // Other menu items are reported as unhandled.
                return handle;
            }
        }, R.menu.menu_order_detail,true,R.id.root);
        // Keeps up to two pages on each side of the current one attached, so their fragments stay
        // alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new RechargePagerAdapter(getSupportFragmentManager()));
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RechargeResult event){
        // Events with any other action are ignored here.
        if("recharge_ok".equals(event.getAction())){
            ApiClient.getInstance().getRechargeApi().queryOrder(event.getOrderId()).enqueue(new ResponseCallback<ApiResponse2<BeanOrder>>() {
                @Override
                public void responseSuccessful(Response<ApiResponse2<BeanOrder>> response) {
                    super.responseSuccessful(response);
                    // Status code 0 means the query succeeded; any other code shows the server's
                    // status text instead.
                    if(response.body().getStatusCode()==0){
                        try {
                            if(response.body().getModel()!=null){
                                // Status 1 means success, 2 failure and 0 still processing; any
                                // other value shows no toast, but the balances are still
                                // refreshed.
                                switch (response.body().getModel().getStatus()){
                                    case 1:
                                        ToastUtils.show(getApplicationContext(),"充值成功");
                                        break;
                                    case 2:
                                        ToastUtils.show(getApplicationContext(),"充值失败");
                                        break;
                                    case 0:
                                        ToastUtils.show(getApplicationContext(),"充值处理中");
                                        break;
                                }

                                // Page index 0 is passed type 0 (diamonds), index 1 type 1 (beans)
                                // and any other index -1, which refreshValues ignores. Any
                                // exception in the loop is printed and the remaining pages are
                                // skipped.
                                for(int i=0;i<viewPager.getAdapter().getCount();i++){
                                    //默认传0对应钻石,1对应金豆
                                    ((RechargeFragment)((RechargePagerAdapter)viewPager.getAdapter()).getItem(i)).getAdapter().refreshValues(response.body().getAddition(),i==0?0:(i==1?1:-1));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtils.show(getApplicationContext(), response.body().getStatus());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request or result code, and refetches the assets.
        ApiClient.getInstance().getRechargeApi().getUserAssets().enqueue(new ResponseCallback<ApiResponse2>() {
            @Override
            public void responseSuccessful(Response<ApiResponse2> response) {
                super.responseSuccessful(response);
                // The cast runs before the status check, so the reply's addition has to be a
                // UserAssets or null.
                UserAssets assets = (UserAssets) response.body().getAddition();
                if(response.body().getStatusCode()==0 && assets!=null){
                    try {
                        for(int i=0;i<viewPager.getAdapter().getCount();i++){
                            //默认传0对应钻石,1对应金豆
                            ((RechargeFragment)((RechargePagerAdapter)viewPager.getAdapter()).getItem(i)).getAdapter().refreshValues(assets,i==0?0:(i==1?1:-1));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // BeanHistoryActivity subscribes to RechargeResult and redraws its list when
                    // this arrives.
                    EventBus.getDefault().post(new RechargeResult(assets.getMoney(), assets.getIntegration()));
                }
            }
        });
    }

    /**
     * getItem builds the diamond fragment only once and returns that same instance each time, so
     * the refresh loops in the activity reach the fragment the pager shows.
     */
    public class RechargePagerAdapter extends FragmentPagerAdapter {
        private RechargeFragment diamondFragment = null;
        private RechargeFragment propFragment = null;
        public RechargePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds a fragment for this position,
            // FragmentPagerAdapter returns it without calling getItem; storing it here keeps
            // diamondFragment pointing at the live instance, for example after a restore.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof RechargeFragment) {
                diamondFragment = (RechargeFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (diamondFragment == null) {
                        diamondFragment = RechargeFragment.newInstance(0);
                    }
                    fragment = diamondFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A single page: the diamond purchase page at position 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist for positions 0 and 1; any other position gets null.
            String title = null;
            switch (position) {
                case 0:
                    title = "购买钻石";
                    break;
                case 1:
                    title = "购买道具";
                    break;
                default:
                    break;
            }
            return title;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
