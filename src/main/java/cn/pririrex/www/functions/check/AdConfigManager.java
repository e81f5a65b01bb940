package cn.pririrex.www.functions.check;

import app.api.ApiClient;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CheckInfo;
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
    }

    synchronized public void addListener(CheckListener listener) {
        listeners.add(listener);
    }

    synchronized public void removeListener(CheckListener listener) {
        listeners.remove(listener);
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
}
