/*
 * Collects a feedback message and a contact number, checks them, then posts them with device
 * details and the visitor or user identity through the API client. onCreate inflates the layout,
 * then initViews binds the fields and initListeners prefills the contact field with the device's
 * line number and wires the submit button. A successful server answer shows a thank-you toast and
 * finishes the activity.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.JsonObject;

import retrofit2.Response;

public class FeedBackActivity extends BaseActivity {
    private EditText suggestionEdit;
    private EditText contactEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        initListeners();
    }


    protected void initViews() {
        suggestionEdit = (EditText) findViewById(R.id.etSuggestion);
        contactEdit = (EditText) findViewById(R.id.etContact);
        submitButton = (Button) findViewById(R.id.btSubmit);


        new AQuery(this);
    }

    protected void initListeners() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context
                .TELEPHONY_SERVICE);
        // The line number may be unavailable on the device; it only prefills the contact field,
        // and the user can edit it before submitting.
        String ph = tm.getLine1Number();// 获取本机号码

        setupToolbar("意见反馈", null, 0, true, R.id.root);

        contactEdit.setText(ph);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etSuggestionText = suggestionEdit.getText().toString();
                String etContactText = contactEdit.getText().toString();
                // Checks run in order: both fields must be non-empty, the suggestion must be at
                // least 10 characters, and the contact must be exactly 11 or 14 characters; e.g. a
                // 9-character suggestion shows the length hint even when the contact is valid.
                if (etSuggestionText.length() == 0 || etContactText.length() == 0) {
                    Toast.makeText(FeedBackActivity.this,
                            getString(R.string.feedbackNotBlankHint), Toast.LENGTH_SHORT).show();
                } else if (etSuggestionText.length() < 10) {
                    Toast.makeText(FeedBackActivity.this,
                            getString(R.string.FeedbackLengthHint), Toast.LENGTH_SHORT).show();
                } else if (!etContactText.equals("")) {
                    if (etContactText.length() == 11 || etContactText.length() == 14) {
                        submitFeedback();
                    } else {
                        ToastUtils.showToast(FeedBackActivity.this,
                                getString(R.string.MobileNotRight));
                    }

                } else {
                    ToastUtils.showToast(FeedBackActivity.this,
                            getString(R.string.ContactIsEmpty));
                }
            }
        });
    }

    /**
     * Builds the request body: mobile and content from the two fields at the top level, plus a
     * nested data object with platform, OS release, app version, channel, device id and model.
     */
    public void submitFeedback() {
        JsonObject postJson = new JsonObject();

        JsonObject dataJson = new JsonObject();

        dataJson.addProperty("type", "android");
        dataJson.addProperty("sys_version", android.os.Build.VERSION.RELEASE);
        dataJson.addProperty("soft_version", CommonUtils.getVersionName(this));
        dataJson.addProperty("channel", CommonUtils.getUmengChannel(this));
        dataJson.addProperty("imei", CommonUtils.getDeviceId2(this));

        dataJson.addProperty("model", android.os.Build.MODEL);

        postJson.addProperty("mobile", contactEdit.getText().toString());
        postJson.addProperty("content", suggestionEdit.getText().toString());
        postJson.add("data", dataJson);
        // vid is always sent; uid and utk are added only when the current session state is a
        // UserInfo.
        BaseState state = StateManager.getInstance().getCurrentState();
        postJson.addProperty("vid", state.getVId());
        if (state instanceof UserInfo) {
            postJson.addProperty("uid", ((UserInfo) state).get_id());
            postJson.addProperty("utk", ((UserInfo) state).getToken());
        }
        ToastUtils.showToast(getApplicationContext(), "正在发送...");
        // The call is enqueued and answered asynchronously; only the success path is overridden
        // here.
        ApiClient.getInstance().getDcApi().postFeedback(postJson).enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void responseSuccessful(Response<JsonObject> result) {
                super.responseSuccessful(result);
                Toast.makeText(FeedBackActivity.this.getApplicationContext(), getString(R.string.Thanks),
                        Toast.LENGTH_SHORT).show();
                // Closing the screen on success discards the typed text.
                FeedBackActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen; every other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
