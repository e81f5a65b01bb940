package cn.pririrex.www.functions.check;

import app.api.ApiClient;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CheckInfo;
import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.manager.UpdateChecker;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AdConfigManager {
    private static volatile AdConfigManager instance = null;
    private CheckInfo checkInfo;

    private final String underCheckKey = "IS_UNDER_CHECK_VIPC";
    private List<CheckListener> listeners = new ArrayList<>();
    private List<ConfigListener> configListeners = new ArrayList<>();
    private final String jincaiKey ="IS_JINCAI_SHOWS";
    public AdConfigManager() {

    }

    /**
     * Double-checked locking. volatile ensures another thread never sees a partly constructed
     * instance.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }



    /**
     * The app is under check when the installed version code equals the server's check version.
     * Listeners hear only when the stored flag flips. A missing flag reads as true, so a first
     * mismatch writes false and notifies, while a first match notifies nobody.
     */
    public void fetchCheckInfo() {
        final int versionCode = CommonUtils.getVersionCode(MyApplication.appContext);
        ApiClient.getInstance()
                .getSettingApi()
                .getCheckInfo(MyApplication.channelKey, CommonUtils.getUmengChannel(MyApplication.appContext))
                .enqueue(new ResponseCallback<CheckInfo>() {
                    @Override
                    protected void responseSuccessful(Response<CheckInfo> response) {
                        super.responseSuccessful(response);
                        checkInfo = response.body();
                        UpdateChecker.getInstance()
                                .setCheckInfo(checkInfo);

                        if (versionCode == response.body().getCheckVersion()) {
                            if (!PrefUtils.getBoolean(MyApplication.appContext, underCheckKey, true)) {
                                PrefUtils.putBoolean(MyApplication.appContext, underCheckKey, true);
                                notifyListeners();
                            }
                        } else {
                            if (PrefUtils.getBoolean(MyApplication.appContext, underCheckKey, true)) {
                                PrefUtils.putBoolean(MyApplication.appContext, underCheckKey, false);
                                notifyListeners();
                            }
                        }

                        // Written on every successful response, and false when settings are
                        // absent.
                        boolean jincai = false;
                        if(checkInfo.getSettings()!= null){
                            jincai = checkInfo.getSettings().isJiancai();
                        }
                        PrefUtils.putBoolean(MyApplication.appContext, jincaiKey,jincai);
                    }
                });
    }

    private void notifyListeners() {
        for (CheckListener listener : listeners) {
            // Each listener gets the flag just written to preferences.
            listener.onCheckChanged(PrefUtils.getBoolean(MyApplication.appContext, underCheckKey, true));
        }
        for (ConfigListener listener : configListeners) {
            listener.onAccountItemsChanged(shouldHideAccountItems(MyApplication.appContext));
        }
    }

    /** Asks the server again for the review state and switches (see {@link #fetchCheckInfo()}). */
    public void refresh() {
        fetchCheckInfo();
    }

    /** True when the server's 竞彩 switch was on in the last successful answer. */
    private boolean isJincaiShown(Context context) {
        return PrefUtils.getBoolean(context, jincaiKey, false);
    }

    /** Under review the splash shows no ad and no image. */
    public boolean shouldSkipSplash(Context context) {
        return isUnderCheck(context);
    }

    /** Under review the QFQ reward tab stays hidden. */
    public boolean shouldHideQfq(Context context) {
        return isUnderCheck(context);
    }

    /** Under review the drawer hides its account and diamond rows. */
    public boolean shouldHideAccountItems(Context context) {
        return isUnderCheck(context);
    }

    /** Under review the live lobby shows only its restricted set of tabs. */
    public boolean isRestricted(Context context) {
        return isUnderCheck(context);
    }

    /** True under review: the live room then leaves out its bet tab. */
    public boolean isEnabled(Context context) {
        return isUnderCheck(context);
    }

    /** True under review: no advert is requested. */
    public boolean isAdClosed(Context context) {
        return isUnderCheck(context);
    }

    /** True under review: lists are filled without requesting their advert space. */
    public boolean isAdvertEnabled(Context context) {
        return isUnderCheck(context);
    }

    /** True under review: the home feed is filled without its own adverts. */
    public boolean isSwitchOn(Context context) {
        return isUnderCheck(context);
    }

    /** False while the 竞彩 switch is on: the news list then carries the 竞彩 tools row. */
    public boolean isAdEnabled(Context context) {
        return !isJincaiShown(context);
    }

    /** True while the 竞彩 switch is off: the 竞彩 tools row is left out of the news list. */
    public boolean shouldHidePrompt(Context context) {
        return !isJincaiShown(context);
    }

    /**
     * The drawer toggle for a toolbar icon: the given context when it is a screen that owns the
     * drawer and the app is not under review, else null (the host sets its own listener later).
     */
    public OnLeftIconClickListener getLeftIconClickListener(Context context) {
        if (context instanceof OnLeftIconClickListener && !isUnderCheck(context)) {
            return (OnLeftIconClickListener) context;
        }
        return null;
    }

    synchronized public void addListener(CheckListener listener) {
        listeners.add(listener);
    }

    synchronized public void removeListener(CheckListener listener) {
        listeners.remove(listener);
    }

    synchronized public void addListener(ConfigListener listener) {
        configListeners.add(listener);
    }

    synchronized public void removeListener(ConfigListener listener) {
        configListeners.remove(listener);
    }

    /**
     * Reads true until a fetch has stored a value, and false only if reading preferences throws.
     */
    public boolean isUnderCheck(Context context) {
        try {
            return PrefUtils.getBoolean(context, underCheckKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface CheckListener {
        void onCheckChanged(boolean isUnderCheck);
    }

    /** Told when the review state flips, with whether the account rows must now be hidden. */
    public interface ConfigListener {
        void onAccountItemsChanged(boolean hide);
    }
}
