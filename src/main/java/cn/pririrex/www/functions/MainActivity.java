/*
 * Runs the app's main screen: a bottom RadioGroup picks which of several lazily created fragments
 * is shown in one container, and the chosen tab number is saved to preferences so the next launch
 * can reopen it. onCreate sets up push registration, an optional extra tab that appears once its
 * SDK config is ready, the side drawer, a broadcast receiver and an event bus subscription, which
 * onDestroy tears down again. A delayed background thread logs in, then loads the video id,
 * handles the push that launched the activity, and sends network calls whose results are mostly
 * ignored. Push, read-message and resume events come back into the same fields, and the first time
 * the home tab is built it asks for a popup ad whose showing is throttled through a local database
 * record.
 */
package cn.pririrex.www.functions;

import app.api.ApiClient;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import cai88.common.StringUtils;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.application.ProcessKiller;
import cn.pririrex.www.events.IndexHolder;
import cn.pririrex.www.events.MessageReadEvent;
import cn.pririrex.www.events.PushEvent;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.FlagsInfo;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.VideoRecord;
import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.fragments.LiveLobbyChildTabFragment;
import cn.pririrex.www.functions.advertisement.MainAdActivity;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.functions.circle.categories.CircleTypesFragment;
import cn.pririrex.www.functions.forecast.MainForecastFragment;
import cn.pririrex.www.functions.home.MainFragment;
import cn.pririrex.www.functions.home.game.MainGameFragment;
import cn.pririrex.www.functions.home.lotteryresult.ResultNewLobbyFragement;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.functions.home.video.VideoListFragment;
import cn.pririrex.www.functions.left_side_menu.LeftSideMenuController;
import cn.pririrex.www.functions.splash.TTAdInitializer;
import cn.pririrex.www.greendao.MainAdInfo;
import cn.pririrex.www.greendao.MainAdInfoDao;
import cn.pririrex.www.greendao.helper.MainAdInfoHelper;
import cn.pririrex.www.jsbridge.ActionRouter;
import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.manager.WebConfigManager;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.service.GeTuiIntentService;
import cn.pririrex.www.service.GeTuiPushService;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.manager.UpdateChecker;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.GTPushActivity;
import com.app.vipc.R;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQRewardManager;
import vip.qufenqian.sdk.page.fragment.QFQMainFragment;
import vip.qufenqian.sdk.page.listener.IQFQUserBindCallBack;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnLeftIconClickListener {

    private final String className = getClass().getSimpleName();

    private RadioGroup tabGroup;
    private DrawerLayout drawerLayout;

    /**
     * Owns listeners on the drawer; onDestroy unregisters them and nulls this field only after the
     * event bus unregistration, so the read-message handler does not run against a null helper.
     */
    private LeftSideMenuController drawerHelper;
    /**
     * Time of the last back press that showed the exit toast; a second press within 1000 ms of it
     * quits the app.
     */
    private long lastBackPressTime = 0;

    private MainFragment mainFragment;
    private LiveLobbyChildTabFragment liveLobbyFragment;
    private ResultNewLobbyFragement lotteryResultFragment;
    private MainForecastFragment forecastFragment;
    private CircleTypesFragment circleTypesFragment;
    private MainGameFragment gameFragment;
    private QFQMainFragment qfqFragment;

    private ActionRouter pushHelper;
    private Handler handler;
    private NotificationClickReceiver receiver;

    /**
     * Set by onUserLeaveHint together with leaveTime and read by onResume to decide whether the
     * news and video lists should refresh.
     */
    private boolean leftForeground = false;
    private long leaveTime = 0;
    private boolean flag = false;
    /**
     * Starts true, so the extra tab stays hidden and is never chosen as default unless onCreate
     * reads a config that allows it.
     */
    private boolean qfqSuppressed = true;

    /**
     * Guards the home popup ad request so it is sent at most once per activity instance.
     */
    private boolean popAdRequested = false;
    /**
     * Number of polling runs made while waiting for the extra tab's SDK config.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        applyStatusBarPadding(R.id.root);

        flag = CommonUtils.isDigitToolsHome();
        handler = new Handler();

        // Push setup is wrapped so a failure in the push SDK or the permission checks does not
        // stop the rest of the screen from being built.
        try {
            initPushService();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Asks the ad SDK for any permissions it needs; an exception here is only printed.
            TTAdInitializer.getAdManager().requestPermissionIfNecessary(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        qfqSuppressed = AdConfigManager.getInstance().shouldHideQfq(getApplicationContext());
        if (!qfqSuppressed) {
            // If the SDK config has already loaded and its ad manager exists, the tab is shown at
            // once and no polling is scheduled.
            if (QFQ.getConfig().isRequestCompeled() && QFQ.getAdManager() != null) {
                findViewById(R.id.tab_rb_qfq).setVisibility(View.VISIBLE);
            } else {
                // Poll until the QFQ config is ready, giving up after 25 tries
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (QFQ.getConfig().isRequestCompeled() && QFQ.getAdManager() != null) {
                            findViewById(R.id.tab_rb_qfq).setVisibility(View.VISIBLE);
                        } else if (retryCount < 25) {
                            handler.postDelayed(this, 200L);
                        }
                        // The counter goes up after the check, so runs 1 through 25 reschedule and
                        // the 26th, about 5.2 s after the first post, is the last; that last run
                        // can still show the tab if the config is ready.
                        retryCount++;
                    }
                }, 200L);
            }
        }

        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        tabGroup.setOnCheckedChangeListener(this);

        // The same root view gets the status bar padding and serves as the drawer layout.
        drawerLayout = (DrawerLayout) findViewById(R.id.root);
        drawerHelper = new LeftSideMenuController(drawerLayout);
        // Sets the left icon listener again after half a second in case the home fragment has been
        // added by then; if it is not added, nothing happens.
        drawerLayout.postDelayed(() -> {
            if (mainFragment != null && mainFragment.isAdded()) {
                mainFragment.setLeftIconClickListener(MainActivity.this);
            }
        }, 500L);

        // The stored value is the number passed to selectTab (1, 3, 4, 5, 7 or 8), not a view id.
        int lastTab = PrefUtils.getInt(getApplicationContext(), "last_open_main_tab");
        int defaultTab = R.id.tab_rb_a;
        // The extra tab becomes the default only when its SDK is ready and the stored value is 8
        // or -1; otherwise the default is tab_rb_a.
        if (!qfqSuppressed && QFQ.getConfig().isRequestCompeled() && QFQ.getAdManager() != null
                && (lastTab == 8 || lastTab == -1)) {
            defaultTab = R.id.tab_rb_qfq;
        }
        int targetTab = defaultTab;
        // Only 3, 4 and 5 map back to their own buttons; a stored 1 or 7 opens the default. For
        // example, 8 with the SDK not ready opens tab_rb_a.
        if (3 == lastTab) {
            targetTab = R.id.tab_rb_e;
        } else if (4 == lastTab) {
            targetTab = R.id.tab_rb_g;
        } else if (5 == lastTab) {
            targetTab = R.id.tab_rb_h;
        }
        // Checking a button fires onCheckedChanged, which runs selectTab and builds that tab's
        // first fragment.
        tabGroup.check(targetTab);

        // Waits 1 s and lowers the thread's priority before logging in. The login runs on this
        // thread before anything after it, and any exception, including an interrupted sleep,
        // skips every remaining step.
        new Thread(() -> {
            try {
                Thread.sleep(1000L);
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                AuthManager authManager = new AuthManager();
                authManager.autoLogin(getApplicationContext());

                // The state listeners and the push's page run on the UI thread.
                runOnUiThread(() -> {
                    loadVid();
                    handlePushIntent();
                });
                // These calls are queued from the background thread; their callbacks only update
                // shared managers or state.
                fetchWebConfig();
                UpdateChecker.getInstance().checkUpdate(MainActivity.this, false);
                reportDeviceInfo();
                fetchPushSwitch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        // One receiver handles both push broadcasts and download-complete broadcasts, registered
        // under two separate filters.
        receiver = new NotificationClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory("android.intent.category.DEFAULT");
        intentFilter.addAction("cn.pririrex.www.service.GeTuiIntentService");
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, intentFilter);
        registerReceiver(receiver, downloadFilter);

        // Registration makes the onEventMainThread methods receive PushEvent and MessageReadEvent
        // posts on the UI thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Double-press exit. Presses at t=0 and t=800 ms quit; presses at t=0 and t=1500 ms show the
     * toast a second time and restart the 1000 ms window. Quitting resets the receiver's push
     * mode, then kills the process and finishes.
     */
    public void exitApp() {
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            ToastUtils.show(this, getString(R.string.exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            NotificationClickReceiver.pushMode = 0;
            ProcessKiller.kill(this);
            finish();
        }
    }

    /**
     * Uses the vid cached in preferences when it is non-null and non-empty. Otherwise it fetches
     * one, caches it, and in both cases sets it on the current state and posts that state so
     * listeners see it.
     */
    private void loadVid() {
        String vid = PrefUtils.getString(this, "vid");
        if (vid != null && !"".equals(vid)) {
            BaseState state = StateManager.getInstance().getCurrentState();
            state.setVId(vid);
            StateManager.getInstance().postState(state);
        } else {
            Call<VideoRecord> call = ApiClient.getInstance().getDcApi().fetchVid();
            call.enqueue(new ResponseCallback<VideoRecord>() {
                @Override
                protected void responseSuccessful(Response<VideoRecord> response) {
                    super.responseSuccessful(response);
                    // Assumes a successful response always has a body; a null body would throw
                    // inside the callback.
                    String extractedVid = response.body().getVid();
                    BaseState state = StateManager.getInstance().getCurrentState();
                    state.setVId(extractedVid);
                    StateManager.getInstance().postState(state);
                    PrefUtils.putString(MainActivity.this, "vid", extractedVid);
                }
            });
        }
    }

    /**
     * Sends model, OS version, app version, channel and IMEI under the app name; both the response
     * and any failure are ignored.
     */
    private void reportDeviceInfo() {
        String appName = CommonUtils.getAppName(MyApplication.appContext);
        HashMap<String, String> deviceMap = new HashMap<>();
        deviceMap.put("model", android.os.Build.MODEL);
        deviceMap.put("sys_version", android.os.Build.VERSION.RELEASE);
        deviceMap.put("soft_version", CommonUtils.getAppVersion(this));
        deviceMap.put("channel", CommonUtils.getChannel(this));
        deviceMap.put("imei", CommonUtils.getImei(this));

        Call<Object> call = ApiClient.getInstance().getSettingApi().reportDevice(appName, deviceMap);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * Chooses the "domain-beta" or "domain" config key; if the beta check throws, it falls back to
     * "domain". Only a successful response replaces the stored web config, so on failure any
     * earlier config stays in place.
     */
    private void fetchWebConfig() {
        long timestamp = System.currentTimeMillis();
        boolean isBeta = false;
        try {
            isBeta = CommonUtils.isBetaEnv(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String configKey = isBeta ? "domain-beta" : "domain";

        Call<WebConfig> call = ApiClient.getInstance().getTestApi().getWebConfig(configKey, timestamp);
        call.enqueue(new Callback<WebConfig>() {
            @Override
            public void onResponse(Call<WebConfig> call, Response<WebConfig> response) {
                if (response.isSuccessful()) {
                    WebConfigManager.getInstance().setWebConfig(response.body());
                }
            }

            @Override
            public void onFailure(Call<WebConfig> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad SDK exit runs before the framework's onDestroy; the event bus is unregistered
        // next, and only then is the drawer helper released.
        BaiduXAdSDKContext.exit();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        this.drawerHelper.unregisterListeners();
        this.drawerHelper = null;

        // A single unregisterReceiver call removes the receiver from both filters registered in
        // onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * Handles the push that launched the activity. The router is created even when there are no
     * extras, so onEventMainThread can reuse it. A serialized PushMessageInfo wins; otherwise the
     * "d" extra is Base64-decoded into a JSON string for the router to execute.
     */
    private void handlePushIntent() {
        try {
            pushHelper = new ActionRouter("", getApplicationContext(), null, 0);

            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                return;
            }

            PushMessageInfo pushMessage = (PushMessageInfo) getIntent().getSerializableExtra("pushMessage");
            if (pushMessage != null) {
                pushHelper.handleLiveAction(pushMessage.getData().getType(),
                        pushMessage.getData().getArguments().getItem0(),
                        pushMessage.getData().getArguments().getItem1());
            } else {
                String encodedData = getIntent().getStringExtra("d");
                if (StringUtils.isNotEmpty(encodedData)) {
                    byte[] decodedBytes = Base64.decode(encodedData, Base64.DEFAULT);
                    // The String constructor uses the platform default charset, which is UTF-8 on
                    // Android.
                    String json = new String(decodedBytes);

                    pushHelper.setJson(json);
                    pushHelper.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPushService() throws Exception {
        // registerPushActivity is not public in the push SDK, so it is called by reflection
        try {
            Method method = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
            method.setAccessible(true);
            method.invoke(PushManager.getInstance(), getApplicationContext(), GTPushActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        PackageManager pm = getPackageManager();
        // checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held.
        boolean writeStorage = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == 0;
        boolean phoneState = pm.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == 0;
        // && binds tighter than ||, so permissions are requested when API 23+ lacks storage, or
        // whenever phone state is missing. Push initialize runs here only in the else branch.
        if (Build.VERSION.SDK_INT >= 23 && !writeStorage || !phoneState) {
            requestStoragePermissions();
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        }
        // The intent service is registered and the client id is uploaded whichever branch ran
        // above.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
        uploadClientId();
    }

    /**
     * Handles pushes that arrive while the activity is alive. The router is created on demand in
     * case this event comes before the background thread has built it, and only type 1 events are
     * acted on.
     */
    public void onEventMainThread(PushEvent event) {
        try {
            if (this.pushHelper == null) {
                this.pushHelper = new ActionRouter("", this.getApplicationContext(), null, 0);
            }

            PushMessageInfo pushMessage = event.getPushMessage();
            if (event.getType() == 1) {
                this.pushHelper.handleLiveAction(pushMessage.getData().getType(),
                        pushMessage.getData().getArguments().getItem0(),
                        pushMessage.getData().getArguments().getItem1());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the push client id with app name, version, channel and the "android" platform, with
     * the IMEI as a separate argument. A failed app-name lookup leaves "", and the response is not
     * used.
     */
    private void uploadClientId() {
        String clientId = PushManager.getInstance().getClientid(getApplicationContext());
        String appName = "";
        try {
            appName = CommonUtils.getAppName(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appVersion = CommonUtils.getAppVersion(getApplicationContext());
        String channel = CommonUtils.getChannel(getApplicationContext());
        String imei = CommonUtils.getImei(getApplicationContext());

        JsonObject reqBody = new JsonObject();
        reqBody.addProperty("clientId", clientId);
        reqBody.addProperty("appName", appName);
        reqBody.addProperty("appVersion", appVersion);
        reqBody.addProperty("channel", channel);
        reqBody.addProperty("platform", "android");

        Call<ProxyHolder> call = ApiClient.getInstance().getPushApi().registerClient(imei, reqBody);
        call.enqueue(new Callback<ProxyHolder>() {
            @Override
            public void onResponse(Call<ProxyHolder> call, Response<ProxyHolder> response) {
                if (response.isSuccessful()) {
                }
            }

            @Override
            public void onFailure(Call<ProxyHolder> call, Throwable t) {
            }
        });
    }

    /**
     * Maps radio button ids to tab numbers. tab_rb_f opens the expert page in a browser activity
     * instead, so the saved last tab is not changed. Tab numbers 2 and 7 have no button here.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.tab_rb_a:
                selectTab(1);
                break;
            case R.id.tab_rb_e:
                selectTab(3);
                break;
            case R.id.tab_rb_f:
                MobclickAgent.onEvent(this, "v5_tab_daren");
                Intent darenIntent = new Intent(this, BrowserWebviewActivity.class);
                darenIntent.putExtra("webview_params", ServerUrls.DAREN_EXPERT);
                startActivity(darenIntent);
                break;
            case R.id.tab_rb_g:
                selectTab(4);
                break;
            case R.id.tab_rb_h:
                selectTab(5);
                break;
            case R.id.tab_rb_qfq:
                selectTab(8);
                break;
        }
    }

    /**
     * The caller has already stored the new fragment in its field, so the loop hides every other
     * existing fragment and skips this one. commit() runs the add later, not at once.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : new Fragment[]{mainFragment, liveLobbyFragment, lotteryResultFragment,
                forecastFragment, circleTypesFragment, gameFragment, qfqFragment}) {
            if (other != null && other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.add(R.id.tab_content, fragment);
        transaction.commit();
    }

    /**
     * Each case builds its fragment on the first visit and adds it; later visits only switch
     * visibility with showOnlyTab. Listener wiring is posted to run later on the UI thread, after
     * the add has been queued.
     */
    private void selectTab(int tabId) {
        getSupportFragmentManager().beginTransaction();

        switch (tabId) {
            case 1:
                MobclickAgent.onEvent(this, "v5_tab1");
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    if (!mainFragment.isAdded()) {
                        addFragment(mainFragment);
                        tabGroup.post(() -> {
                            mainFragment.setLeftIconClickListener(MainActivity.this);
                            // The popup ad request is tied to the first build of the home fragment
                            // and, through popAdRequested, happens once per activity instance.
                            if (!popAdRequested) {
                                popAdRequested = true;
                                loadHomePopAd();
                            }
                        });
                    }
                } else {
                    showOnlyTab(tabId);
                }
                break;
            case 2:
                MobclickAgent.onEvent(this, "v5_tab2");
                if (liveLobbyFragment == null) {
                    liveLobbyFragment = new LiveLobbyChildTabFragment();
                    if (!liveLobbyFragment.isAdded()) {
                        addFragment(liveLobbyFragment);
                        tabGroup.post(() -> liveLobbyFragment.setLeftIconClickListener(MainActivity.this));
                    }
                } else {
                    showOnlyTab(tabId);
                }
                break;
            case 3:
                MobclickAgent.onEvent(this, "v5_tab3");
                if (lotteryResultFragment == null) {
                    lotteryResultFragment = new ResultNewLobbyFragement();
                    if (!lotteryResultFragment.isAdded()) {
                        addFragment(lotteryResultFragment);
                        tabGroup.post(() -> lotteryResultFragment.setToolbarListener(MainActivity.this));
                    }
                } else {
                    showOnlyTab(tabId);
                }
                break;
            case 4:
                MobclickAgent.onEvent(this, "v5_tab4");
                if (forecastFragment == null) {
                    forecastFragment = new MainForecastFragment();
                    if (!forecastFragment.isAdded()) {
                        addFragment(forecastFragment);
                        tabGroup.post(() -> forecastFragment.setOnLeftIconClick(MainActivity.this));
                    }
                } else {
                    showOnlyTab(tabId);
                }
                break;
            case 5:
                MobclickAgent.onEvent(this, "v5_tab5");
                if (circleTypesFragment == null) {
                    // The circle tab is always built for one fixed category with id 5 and type
                    // "default".
                    ChatTypesBean circleType = new ChatTypesBean();
                    circleType.setId(5);
                    circleType.setName("数字彩");
                    circleType.setType("default");
                    circleType.setImage("http://image2.lottery.example/community/image/5a79616a8a734b9d75c83f26");
                    circleTypesFragment = CircleTypesFragment.newInstance(circleType);
                    if (!circleTypesFragment.isAdded()) {
                        addFragment(circleTypesFragment);
                    }
                } else {
                    showOnlyTab(tabId);
                }
                break;
            case 7:
                MobclickAgent.onEvent(this, "v5_tab_game");
                if (gameFragment == null) {
                    gameFragment = new MainGameFragment();
                    if (!gameFragment.isAdded()) {
                        addFragment(gameFragment);
                    }
                } else {
                    showOnlyTab(tabId);
                }
                break;
            case 8:
                MobclickAgent.onEvent(this, "v5_tab_qfq");
                if (qfqFragment == null) {
                    QFQRewardManager.OpenPageOptions options = new QFQRewardManager.OpenPageOptions();
                    // This fragment comes from the reward SDK rather than a constructor. A
                    // successful user bind links the member through AuthManager; a failed bind
                    // calls the SDK's own hook on the fragment.
                    qfqFragment = QFQ.getRewardManager().loadHomePage(options);
                    qfqFragment.setUserBindCallBack(new IQFQUserBindCallBack() {
                        @Override
                        public void bindUserSuccess() {
                            AuthManager authManager = new AuthManager();
                            authManager.bindQFQMember();
                        }

                        @Override
                        public void bindUserFail() {
                            qfqFragment.specialUseForQuFenQianProj();
                        }
                    });
                    addFragment(qfqFragment);
                    tabGroup.post(() -> {
                        // Puts a status bar spacer at index 0 of the fragment's root view, which
                        // must be a LinearLayout; this is skipped if the view is not created yet.
                        if (qfqFragment.getView() != null) {
                            ((LinearLayout) qfqFragment.getView()).addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_statusbar_4_qfq, null), 0);
                        }
                    });
                } else {
                    showOnlyTab(tabId);
                }
                break;
            default:
                break;
        }

        // Saved after every call, including unknown numbers. For example, choosing tab_rb_g saves
        // 4, which onCreate maps back to tab_rb_g on the next launch.
        PrefUtils.putInt(getApplicationContext(), "last_open_main_tab", tabId);
    }

    /**
     * Shows the slot that matches tabId and hides every other slot that exists. It is only called
     * when the target fragment is already non-null, so show() gets a real fragment.
     */
    private void showOnlyTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (tabId == 1) {
            transaction.show(mainFragment);
        } else if (mainFragment != null) {
            transaction.hide(mainFragment);
        }

        if (tabId == 2) {
            transaction.show(liveLobbyFragment);
        } else if (liveLobbyFragment != null) {
            transaction.hide(liveLobbyFragment);
        }

        if (tabId == 3) {
            transaction.show(lotteryResultFragment);
        } else if (lotteryResultFragment != null) {
            transaction.hide(lotteryResultFragment);
        }

        if (tabId == 4) {
            transaction.show(forecastFragment);
        } else if (forecastFragment != null) {
            transaction.hide(forecastFragment);
        }

        if (tabId == 5) {
            transaction.show(circleTypesFragment);
        } else if (circleTypesFragment != null) {
            transaction.hide(circleTypesFragment);
        }

        if (tabId == 7) {
            transaction.show(gameFragment);
        } else if (gameFragment != null) {
            transaction.hide(gameFragment);
        }

        if (tabId == 8) {
            transaction.show(qfqFragment);
        } else if (qfqFragment != null) {
            transaction.hide(qfqFragment);
        }

        // Runs the transaction right away and does not throw if the activity state has already
        // been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Landscape means full-screen video, so back goes to the video player. Otherwise back closes
     * an open drawer first, and only then falls through to the double-press exit.
     */
    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                VideoPlayerManager.getInstance().onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            exitApp();
        }
    }

    /**
     * Called by the tabs' left icon listeners to open or close the drawer.
     */
    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * A message was read, so the drawer's red dot is hidden and the message center is told to
     * notify on its next check.
     */
    public void onEventMainThread(MessageReadEvent event) {
        drawerHelper.hideRedPoint();
        MessageCenterManager.getInstance().setForceNotify(true);
    }

    /**
     * Any flags value above zero means push is on, so 0 gives off and 2 gives on. The value is
     * written into the current state object without posting it, unlike loadVid.
     */
    private void fetchPushSwitch() {
        String imei = CommonUtils.getImei(getApplicationContext());
        Call<FlagsInfo> call = ApiClient.getInstance().getPushApi().getFlags(imei);
        call.enqueue(new ResponseCallback<FlagsInfo>() {
            @Override
            protected void responseSuccessful(Response<FlagsInfo> response) {
                super.responseSuccessful(response);
                boolean pushOn = response.body().getFlags() > 0;
                StateManager.getInstance().getCurrentState().setPushSwitch(pushOn);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the user's points only when the drawer is open and the user is logged in.
        if (drawerLayout.isDrawerOpen(Gravity.START) && StateManager.getInstance().isLoggedIn()) {
            UserIntegrationUpdater.refreshIntegration();
        }

        // Ask the news and video lists to refresh after a long enough absence
        if (leftForeground) {
            // Both thresholds are checked against the same leave time, and passing either one
            // clears leftForeground. For example, if only the news interval has passed, the video
            // refresh is not re-checked on later resumes until the user leaves again.
            long elapsed = System.currentTimeMillis() - leaveTime;
            if (elapsed > MainTopNewsFragment.autoRefreshInterval) {
                leftForeground = false;
                EventBus.getDefault().post(new IndexHolder(1));
            }
            if (System.currentTimeMillis() - leaveTime > VideoListFragment.cacheDurationMs) {
                leftForeground = false;
                EventBus.getDefault().post(new IndexHolder(2));
            }
        }

        // The extra tab's fragment is told it is visible again whenever the activity resumes with
        // that tab checked.
        if (tabGroup.getCheckedRadioButtonId() == R.id.tab_rb_qfq) {
            showQfqPage();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Records when the user chose to leave, which onResume uses for its refresh checks.
        super.onUserLeaveHint();
        leftForeground = true;
        leaveTime = System.currentTimeMillis();
    }

    /**
     * The fragment must be added before onShow is called; any exception from the SDK is only
     * printed.
     */
    private void showQfqPage() {
        try {
            if (qfqFragment != null && qfqFragment.isAdded()) {
                qfqFragment.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the "home-pop-frame" ad space. Failure and non-success responses are overridden
     * with empty bodies, so they are silently ignored.
     */
    private void loadHomePopAd() {
        Call<AdvertInfo> call = ApiClient.getInstance().getSettingApi().getAdvertSpace("home-pop-frame");
        call.enqueue(new ResponseCallback<AdvertInfo>() {
            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {
            }

            @Override
            protected void responseFail(Response<AdvertInfo> response) {
            }

            @Override
            protected void responseSuccessful(Response<AdvertInfo> response) {
                super.responseSuccessful(response);
                if (response.body().getContent() != null) {
                    MainAdInfoDao adInfoDao = MyApplication.getInstance().getDaoSession().getMainAdInfoDao();
                    // Records are looked up by ad id. The visible field marks an ad shown only
                    // once, and linkUrl holds the date it was last shown.
                    MainAdInfo existingAd = MainAdInfoHelper.findMainAdInfo(response.body().getContent().getAid());
                    // A new ad is shown and recorded. With freq 0 it is stored as visible, so it
                    // is never shown again; with any other freq it can show again on a later day.
                    if (existingAd == null) {
                        showPopAd(response);
                        MainAdInfo newAd = createAdRecord(response);
                        adInfoDao.insert(newAd);
                    } else {
                        // Skips ads marked one-time and ads already shown today, comparing the
                        // stored date case-insensitively. Otherwise it shows the ad and moves the
                        // stored date to today, so it appears at most once per day.
                        if (existingAd.getVisible() || CommonUtils.getTodayDate().equalsIgnoreCase(existingAd.getLinkUrl())) {
                            return;
                        }
                        showPopAd(response);
                        existingAd.setLinkUrl(CommonUtils.getTodayDate());
                        adInfoDao.update(existingAd);
                    }
                }
            }
        });
    }

    @NonNull
    private MainAdInfo createAdRecord(Response<AdvertInfo> response) {
        MainAdInfo adInfo = new MainAdInfo();
        adInfo.setAdId(response.body().getContent().getAid());
        adInfo.setVisible(response.body().getContent().getFreq() == 0);
        adInfo.setLinkUrl(CommonUtils.getTodayDate());
        return adInfo;
    }

    /**
     * Opens the ad activity 2 s later with the response body as the "info" extra and no transition
     * animation. The Handler is bound to the calling thread's looper.
     */
    private void showPopAd(Response<AdvertInfo> response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", (Serializable) response.body());
                Intent intent = new Intent(MainActivity.this, MainAdActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }, 2000L);
    }
}
