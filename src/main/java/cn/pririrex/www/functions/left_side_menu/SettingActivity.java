/*
 * Runs the settings screen: it shows the update status with a red point and a hint, lets the user
 * start an update check, opens a system info page after repeated taps on the version label, and
 * toggles push notifications. The push switch starts from the session state, and each toggle sends
 * the new value to the push API. The session flag only changes after a successful response, so
 * after a failed call the switch shows the new position while the session keeps the old value.
 */
package cn.pririrex.www.functions.left_side_menu;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.events.MessageReadEvent;
import cn.pririrex.www.manager.UpdateChecker;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar("设置", null, 0, true, R.id.root);

        // Update availability is checked once at creation to pick the initial red point and hint.
        if (cn.pririrex.www.manager.UpdateChecker.getInstance().isUpdateAvailable(getApplicationContext())) {
            aq.id(R.id.redPoint).visibility(View.VISIBLE);
            aq.id(R.id.updateHint).text("发现新版本");
        } else {
            aq.id(R.id.redPoint).visibility(View.GONE);
            aq.id(R.id.updateHint).text("已是最新版本");
        }

        aq.id(R.id.updateCheck).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateChecker.getInstance().checkUpdate(SettingActivity.this, true);
            }
        });
        // Tapping the version three times opens the system info page
        aq.id(R.id.version).text("V " + CommonUtils.getVersionName(getApplicationContext()))
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The counter lives in a field and is only reset on reaching three, so
                        // taps spread over any length of time still add up.
                        clickCount++;
                        if (clickCount >= 3) {
                            startActivity(new Intent(SettingActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", "https://lottery.example/sysinfo"));
                            clickCount = 0;
                        }
                    }
                });
        final Switch switchView = (Switch) aq.id(R.id.switchView).getView();
        // The checked state is set before the listener is attached, so restoring it does not send
        // a request to the server.
        switchView.setChecked(StateManager.getInstance().getCurrentState().isPushSwitch());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                // The API takes the switch as an integer, 1 for on and 0 for off.
                int isPush = b ? 1 : 0;
                // The device id is the key the push setting is stored under.
                String appkey2 = CommonUtils.getDeviceId2(getApplicationContext());
                Call<ProxyHolder> updatesCall = ApiClient.getInstance().getPushApi().updatePushSwitch(appkey2, isPush);
                updatesCall.enqueue(new ResponseCallback<ProxyHolder>() {
                    @Override
                    protected void responseSuccessful(Response<ProxyHolder> response) {
                        super.responseSuccessful(response);
                        // b is final so this callback, which runs after the request finishes, can
                        // still read the toggled value.
                        StateManager.getInstance().getCurrentState().setPushSwitch(b);
                    }
                });
            }
        });

    }

    private int clickCount = 0;

    /**
     * When this event arrives the red point and the new-version hint are shown, whatever the
     * earlier update check found.
     */
    public void onEventMainThread(MessageReadEvent event) {
        aq.id(R.id.redPoint).visibility(View.VISIBLE);
        aq.id(R.id.updateHint).text("发现新版本");
    }
}
