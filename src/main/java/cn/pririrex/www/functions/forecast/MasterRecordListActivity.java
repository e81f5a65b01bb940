package cn.pririrex.www.functions.forecast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;

import cai88.common.GameConfig;
import cai88.common.StringUtils;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.b.AccountBalance;
import cn.pririrex.www.entities.b.ApiResult;
import cn.pririrex.www.entities.b.ForecastOrder;
import cn.pririrex.www.entities.b.ForecastPost;
import cn.pririrex.www.entities.b.RankingItem;
import cn.pririrex.www.events.DetailHolder;
import cn.pririrex.www.events.ExpandableItem;
import cn.pririrex.www.events.FlagHolder;
import cn.pririrex.www.functions.common.CommonViewpageAdapter;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PermissionDialog;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.TextChecker;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.CircleImageView;
import cn.pririrex.www.views.indicators.RedFgWhiteBgIndicator;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 预测(大师预测)详情
 */

public class MasterRecordListActivity extends BaseActivity {

    /**
     * Stays hidden until the first record load shows it through updateBuyButton.
     */
    private TextView buyButton;
    private TextView followButton;
    private TextView emptyHintView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PermissionDialog payDialog;
    private CommonViewpageAdapter pagerAdapter;
    private boolean isFollowed = false;
    private boolean isBought = false;
    private String gameName = "";
    private String memberId = "";
    /**
     * Stays -1 until a record loads; the buy button does nothing unless this is above 0.
     */
    private int recordId = -1;
    /**
     * Index of the selected tab, also matched against RankingItem.getType() in updateRateViews, so
     * tab order must line up with those types.
     */
    private int pageType = 0;
    /**
     * Price of the current record: shown in the pay dialog, compared with the balance and sent to
     * the balance check.
     */
    private double money = 0;
    private List<RankingItem> rankingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daren_master_record_list);


        // The launching Intent must carry extras; "memberid" and "gamename" go unchanged to the
        // record and follow requests.
        gameName = getIntent().getExtras().getString("gamename");
        memberId = getIntent().getExtras().getString("memberid");
        // "type" picks the starting tab (default 0) and is the pageType used for rates until
        // another page is selected.
        pageType = getIntent().getExtras().getInt("type", 0);

        String title = "大师预测详情";
        // Only the first two game names get a specific title; any other value keeps the generic
        // one.
        if (GameConfig.gameNames[0].equals(gameName)) {
            title = "双色球-大师预测详情";
        } else if (GameConfig.gameNames[1].equals(gameName)) {
            title = "大乐透-大师预测详情";
        }

        //通用头部
        setupToolbar(title, null, 0, true, R.id.root);

        //购买按钮
        buyButton = (TextView) findViewById(R.id.buyBtn);
        //关注按钮
        followButton = (TextView) findViewById(R.id.followTv);
        //空数据提示
        emptyHintView = (TextView) findViewById(R.id.EmptyHint);
        //刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //填充viewpage
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // One fragment per game tab; tab index i becomes that fragment's record type.
        int size = GameConfig.gameTabs.length;
        for (int i = 0; i < size; i++) {
            titleList.add(GameConfig.gameTabs[i]);
            fragmentList.add(MasterRecordListFragment.newInstance(i));
        }

        pagerAdapter = new CommonViewpageAdapter(getSupportFragmentManager(), fragmentList, titleList);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keep every tab's fragment alive so none is destroyed and loses the rows it was given.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pageType);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rates depend on the selected tab, so they are recomputed on every page change.
                pageType = position;
                updateRateViews();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is off while a page is dragged sideways, so the swipe is not
                // read as a refresh; it comes back on when settling or idle.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    swipeRefreshLayout.setEnabled(false);
                } else if ((ViewPager.SCROLL_STATE_SETTLING == state) || (state == ViewPager.SCROLL_STATE_IDLE)) {
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        });

        RedFgWhiteBgIndicator radIndicator = (RedFgWhiteBgIndicator) findViewById(R.id.indicator);
        radIndicator.setCustomView(false);
        radIndicator.setRadius(CommonUtils.dpToPx(getApplicationContext(), 13));
        radIndicator.setViewPager(viewPager);


        //防重复点击
        CommonUtils.setDebouncedClickListener(buyButton, v -> {
            // Nothing happens before a record with a positive id loads. Logged out goes to login,
            // bought opens the detail, otherwise the pay dialog opens.
            if (recordId > 0) {
                if (!StateManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                } else {
                    if (isBought) {
                        startActivity(new Intent(getApplicationContext(), MasterRecordDetailActivity.class).putExtra("id", recordId));
                    } else {
                        showPayDialog();
                    }
                }
            }
        });


        //防重复点击
        CommonUtils.setDebouncedClickListener(followButton, v -> {
            if (!StateManager.getInstance().isLoggedIn()) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            } else {
                ApiClient.getInstance().getDarenApi().toggleFollow(memberId)
                        .enqueue(new ResponseCallback<ApiResult>() {
                            @Override
                            protected void responseSuccessful(Response<ApiResult> response) {
                                super.responseSuccessful(response);
                                //请求完成后进行UI更新
                                if (response.body().getStatus() == 0) {
                                    // The flag flips only when the server answers status 0, so the
                                    // button follows the server; any other status shows its
                                    // message if there is one.
                                    isFollowed = !isFollowed;
                                    updateFollowButton(isFollowed);
                                } else {
                                    if (TextChecker.isNotEmpty(response.body().getMsg())) {
                                        ToastUtils.show(MasterRecordListActivity.this, response.body().getMsg());
                                    }
                                }
                            }
                        });
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadRecordData();
        });

        // Posted to the view's queue so the initial refresh indicator is set once the layout is
        // attached, not during onCreate.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.measure(0, 0);
            //第一次进入触发自动刷新
            swipeRefreshLayout.setRefreshing(true);
            //请求数据
            loadRecordData();
        });

        EventBus.getDefault().register(this);
    }

    private void updateFollowButton(boolean isFollow) {
        followButton.setText(isFollow ? "已关注" : "+ 关注");
        followButton.setBackgroundResource(isFollow ? R.drawable.shape_focus_dark : R.drawable.shape_focus_light);
        followButton.setTextColor(getResources().getColor(isFollow ? R.color.textGrey : R.color.textNewRed));
    }

    /**
     * Look and text depend on recordId alone: above 0 offers this numbers, otherwise none
     * are available.
     */
    private void updateBuyButton(boolean isBought, int recordId) {
        buyButton.setBackgroundResource(recordId > 0 ? R.drawable.shape_buy_button_light : R.drawable.shape_buy_button_dark);
        buyButton.setText(recordId > 0 ? "查看本期预测号码" : "本期暂无预测号码");
        buyButton.setVisibility(View.VISIBLE);
    }

    private void stopRefreshing() {
        // Also re-enables the pull gesture in case a page drag disabled it while the request was
        // running.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Full load: shows a loading hint, fetches the record for this member and game, then fills
     * header, buttons, rates and tab lists. Runs on first show, on pull-to-refresh and when the
     * error hint is tapped.
     */
    private void loadRecordData() {
        //通知子fragment开始加载
        EventBus.getDefault().post(new ExpandableItem(true, false));

        emptyHintView.setText(getString(R.string.loading));
        emptyHintView.setVisibility(View.VISIBLE);

        ApiClient.getInstance().getDarenApi().getMasterRecord(memberId, gameName)
                .enqueue(new ResponseCallback<ApiResult<ForecastOrder>>() {
                    @Override
                    public void onFailure(Call<ApiResult<ForecastOrder>> call, Throwable t) {
                        super.onFailure(call, t);
                        stopRefreshing();
                        showLoadError();
                    }

                    @Override
                    protected void responseFail(Response<ApiResult<ForecastOrder>> response) {
                        super.responseFail(response);

                        stopRefreshing();
                        showLoadError();
                    }

                    @Override
                    protected void responseSuccessful(Response<ApiResult<ForecastOrder>> response) {
                        super.responseSuccessful(response);

                        stopRefreshing();

                        // The hint is hidden even when the model is null.
                        emptyHintView.setVisibility(View.GONE);

                        // A null model keeps the previous state and lists as they were.
                        if (response.body().getModel() != null) {
                            ForecastOrder record = response.body().getModel();
                            isBought = record.isBuy();
                            recordId = record.getId();
                            isFollowed = record.isFollow();

                            // Cleared before refilling so old rates never stay after a refresh; a
                            // null or empty list leaves both rate views hidden.
                            rankingList.clear();
                            money = record.getMoney();
                            if (record.getRakinglist() != null && record.getRakinglist().size() > 0) {
                                rankingList.addAll(record.getRakinglist());
                            }

                            ForecastPost memberInfo = record.getMemberInfo();
                            if (memberInfo != null) {
                                Glide.with(getApplicationContext())
                                        .load(memberInfo.getPic())
                                        .placeholder(R.drawable.new_avatar_place_holder)
                                        .dontAnimate()
                                        .error(R.drawable.new_avatar_place_holder)
                                        .into(((CircleImageView) findViewById(R.id.avatar)));

                                ((TextView) findViewById(R.id.nameTv)).setText(memberInfo.getNickname());
                            }

                            //关注状态
                            updateFollowButton(isFollowed);
                            //购买状态
                            updateBuyButton(isBought, recordId);
                            //成功率统计
                            updateRateViews();

                            // The tab fragments read their rows from the record in this
                            // ExpandableItem, each by its own type.
                            EventBus.getDefault().post(new ExpandableItem(record));
                        }
                    }
                });
    }

    /**
     * Light reload after follow, payment or purchase: updates state and the two buttons only, and
     * leaves header, rates and tab lists untouched. With gotoDetail set, opens the detail once the
     * record reports it bought.
     */
    private void reloadRecordData(boolean gotoDetail) {
        ApiClient.getInstance().getDarenApi().getMasterRecord(memberId, gameName)
                .enqueue(new ResponseCallback<ApiResult<ForecastOrder>>() {
                    @Override
                    protected void responseSuccessful(Response<ApiResult<ForecastOrder>> response) {
                        ForecastOrder record = response.body().getModel();
                        if (record != null) {
                            isBought = record.isBuy();
                            recordId = record.getId();
                            isFollowed = record.isFollow();
                            money = record.getMoney();
                            //关注状态
                            updateFollowButton(isFollowed);
                            //购买状态
                            updateBuyButton(isBought, recordId);

                            if (gotoDetail && isBought) {
                                startActivity(new Intent(getApplicationContext(), MasterRecordDetailActivity.class).putExtra("id", recordId));
                            }
                        }
                    }
                });
    }

    /**
     * Tapping the hint retries the full load.
     */
    private void showLoadError() {
        //通知子fragment加载失败
        EventBus.getDefault().post(new ExpandableItem(false,true));
        emptyHintView.setText("加载失败, 点击重试");
        emptyHintView.setVisibility(View.VISIBLE);
        emptyHintView.setOnClickListener(v -> loadRecordData());
    }

    /**
     * Shows the first RankingItem whose type equals the selected tab. With no match both texts are
     * empty and both views hidden.
     */
    private void updateRateViews() {
        //成功率统计
        TextView rate1TV = (TextView) findViewById(R.id.rateTv);
        TextView rate2TV = (TextView) findViewById(R.id.rateTv2);
        String rate = "";
        String rate2 = "";
        for (int i = 0; i < rankingList.size(); i++) {
            if (rankingList.get(i).getType() == pageType) {
                rate = rankingList.get(i).getRecentHit();
                rate2 = rankingList.get(i).getContinuouHit();
                break;
            }
        }

        rate1TV.setText(rate);
        rate2TV.setText(rate2);

        rate1TV.setVisibility(TextChecker.isNotEmpty(rate) ? View.VISIBLE : View.GONE);
        rate2TV.setVisibility(TextChecker.isNotEmpty(rate2) ? View.VISIBLE : View.GONE);
    }

    private void showPayDialog() {
        // Built once and reused; the confirm handler reads money and recordId at tap time, so
        // values from a later reload are used.
        if (payDialog == null) {
            payDialog = new PermissionDialog(this, R.layout.dialog_pay, android.R.style.Theme_Translucent_NoTitleBar);
            payDialog.setCancelable(true);
            payDialog.findViewById(R.id.btPositiveButton).setOnClickListener(v -> {
                payForRecord(money, recordId);
                payDialog.dismiss();
            });
        }

        // Example: money 8.0 gives "支付: 8.0钻石"; everything after the prefix, unit included, is
        // colored.
        SpannableString span = new SpannableString("支付: " + money + "钻石");
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textNewRed)), "支付: ".length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) payDialog.findViewById(R.id.payMoneyTv)).setText(span);
        payDialog.show();
    }

    /**
     * 购买预测号码
     */
    private void payForRecord(double money, int recordId) {
        // Dismissed on every failure path. When the balance check succeeds, it stays up until the
        // recharge or purchase request ends.
        final ProgressDialog progress = ProgressDialog.show(MasterRecordListActivity.this, "", "支付中, 请稍后...");
        progress.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("money", money);
        jsonObject.addProperty("id", recordId);

        // Step one checks the balance; step two either recharges the shortfall or buys the record.
        ApiClient.getInstance().getDarenApi().checkBalance(jsonObject)
                .enqueue(new ResponseCallback<ApiResult<AccountBalance>>() {
                    @Override
                    protected void responseFail(Response<ApiResult<AccountBalance>> response) {
                        super.responseFail(response);

                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ApiResult<AccountBalance>> call, Throwable t) {
                        super.onFailure(call, t);

                        progress.dismiss();
                    }

                    @Override
                    protected void responseSuccessful(Response<ApiResult<AccountBalance>> response) {
                        double account = 0;
                        // A missing model counts as zero balance, so with status 0 it leads to
                        // recharging the full price.
                        if (response.body().getModel() != null) {
                            account = response.body().getModel().getDrawableaccount();
                        }

                        if (response.body().getStatus() == 0) {
                            if (account < money) {
                                //需要充值
                                JsonObject rechargeObject = new JsonObject();
                                rechargeObject.addProperty("id", recordId);
                                // Only the shortfall is recharged, e.g. price 10 with 3.5
                                // spendable sends 6.5.
                                rechargeObject.addProperty("money", money - account);
                                rechargeObject.addProperty("type", 2);
                                rechargeObject.addProperty("callbackUrl", ServerUrls.DAREN_CALLBACK_URL_4_RECHARGE);

                                ApiClient.getInstance().getDarenApi().recharge(rechargeObject)
                                        .enqueue(new ResponseCallback<ApiResult<HashMap<String, String>>>() {
                                            @Override
                                            public void onFailure(Call<ApiResult<HashMap<String, String>>> call, Throwable t) {
                                                super.onFailure(call, t);

                                                progress.dismiss();
                                            }

                                            @Override
                                            protected void responseFail(Response<ApiResult<HashMap<String, String>>> response) {
                                                super.responseFail(response);

                                                progress.dismiss();
                                            }

                                            @Override
                                            protected void responseSuccessful(Response<ApiResult<HashMap<String, String>>> response) {
                                                super.responseSuccessful(response);

                                                progress.dismiss();
                                                if (response.body().getStatus() == 0) {
                                                    // Request code 10010 is handled in onActivityResult
                                                    // only when the page also returns result code 10010.
                                                    startActivityForResult(new Intent(getApplicationContext(), BrowserWebviewActivity.class)
                                                            .putExtra("webview_params", response.body().getModel().get("url"))
                                                            .putExtra("webview_vipcapp_pay", true), 10010);
                                                } else {
                                                    if (TextChecker.isNotEmpty(response.body().getMsg())) {
                                                        ToastUtils.show(getApplicationContext(), response.body().getMsg());
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                //能够购买购买
                                JsonObject orderObject = new JsonObject();
                                orderObject.addProperty("orderrecommendid", recordId);
                                orderObject.addProperty("usecoupon", 0);
                                ApiClient.getInstance().getDarenApi().buyRecommend(orderObject)
                                        .enqueue(new ResponseCallback<ApiResult<HashMap<String, String>>>() {
                                            @Override
                                            public void onFailure(Call<ApiResult<HashMap<String, String>>> call, Throwable t) {
                                                super.onFailure(call, t);

                                                progress.dismiss();
                                            }

                                            @Override
                                            protected void responseFail(Response<ApiResult<HashMap<String, String>>> response) {
                                                super.responseFail(response);

                                                progress.dismiss();
                                            }

                                            @Override
                                            protected void responseSuccessful(Response<ApiResult<HashMap<String, String>>> response) {
                                                super.responseSuccessful(response);

                                                progress.dismiss();
                                                if (response.body().getStatus() == 0) {
                                                    HashMap<String, String> map = response.body().getModel();
                                                    if (map != null) {
                                                        // A missing "result" key counts as false. The error
                                                        // toast shows only when result is false and the
                                                        // error text is non-empty; every other case counts
                                                        // as a purchase and reloads to open the detail.
                                                        boolean result = map.containsKey("result") ? Boolean.parseBoolean(map.get("result")) : false;
                                                        String error = response.body().getModel().get("error");
                                                        if (!result && StringUtils.isNotEmpty(error)) {
                                                            ToastUtils.show(getApplicationContext(), error);
                                                        } else {
                                                            reloadRecordData(true);//购买成功
                                                        }
                                                    }
                                                } else {
                                                    if (TextChecker.isNotEmpty(response.body().getMsg())) {
                                                        ToastUtils.show(getApplicationContext(), response.body().getMsg());
                                                    }
                                                }
                                            }
                                        });
                            }
                        } else {
                            // Non-zero status: no recharge or purchase, only the server message if
                            // one was sent.
                            progress.dismiss();
                            if (TextChecker.isNotEmpty(response.body().getMsg())) {
                                ToastUtils.show(getApplicationContext(), response.body().getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    public void onEventMainThread(FlagHolder holder) {
        // A follow state sent from elsewhere replaces the local flag.
        isFollowed = holder.isFlag();
        updateFollowButton(isFollowed);
    }

    public void onEventMainThread(DetailHolder holder) {
        // A holder carrying a detail triggers the light reload, which opens the detail if the
        // record is now bought.
        if (holder != null && holder.getDetail() != null) {
            reloadRecordData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the pay web page: reload and go to the detail if the purchase went through.
        if (requestCode == 10010 && resultCode == 10010) {
            reloadRecordData(true);
        }
    }
}
