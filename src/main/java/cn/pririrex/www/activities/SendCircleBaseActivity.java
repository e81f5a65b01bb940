/*
 * Builds the shared screen for composing a circle post. Subclasses supply a type number, a title
 * and the view stub to inflate, and this class sets up the layout, the comment box, any stored
 * draft and the logged-in user's id and token. onCreate binds the layout and runs initViews before
 * it inflates the stub. It then asks the community API for topics of the send type and fills the
 * topic grid with checkboxes. The draft text lives in draftContent: it is loaded from preferences
 * at start, refreshed by confirmExit and written back in onDestroy, except for type 2. The back
 * key routes through confirmExit.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewStubProxy;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import cn.pririrex.www.adapters.TopicCheckAdapter;
import cn.pririrex.www.entities.CacheKeys;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivitySendMainBinding;

import retrofit2.Response;

abstract public class SendCircleBaseActivity extends BaseActivity implements View.OnClickListener {
    protected String userId;
    protected String userToken;
    protected EditText commentsEdit;
    protected int circleType;
    private GridView topicGrid;
    protected ProgressDialog progressDialog;
    protected UserInfo currentUser;
    /**
     * Starts empty, so onDestroy stores an empty draft when none was loaded and confirmExit never
     * ran.
     */
    protected String draftContent = "";

    abstract protected int getCircleType();

    abstract protected String getTitleText();

    abstract protected ViewStubProxy getStubProxy(ActivitySendMainBinding binding);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySendMainBinding mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_send_main);
        // initViews runs before the stub is inflated, so an inflate listener that an override sets
        // (as the chat screen does) fires during the inflate below.
        initViews(mainBinding);
        ViewStubProxy stubProxy = getStubProxy(mainBinding);
        // A ViewStub can be inflated only once, so the inflate is skipped if the binding has
        // already done it.
        if (!stubProxy.isInflated()) {
            stubProxy.getViewStub().inflate();
        }

        mainBinding.getRoot().findViewById(R.id.planRoot).setOnClickListener(this);
        // 获取发表配圈话题
        topicGrid = aq.id(R.id.gvTopic).getGridView();
        ApiClient.getInstance().getCommunityApi()
                .getTopics(getSendType())
                .enqueue(new ResponseCallback<String[]>() {
                    @Override
                    protected void responseSuccessful(Response<String[]> response) {
                        super.responseSuccessful(response);
                        // The topic label is shown and the grid filled only when at least one
                        // topic comes back; a null or empty array leaves both untouched.
                        if (response.body() != null && response.body().length > 0) {
                            aq.id(R.id.tagTitle).visible();
                            topicGrid.setAdapter(new TopicCheckAdapter(response.body(), topicGrid));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only a view with id tv_edit closes the screen; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.tv_edit:
                finish();
                break;
        }
    }

    /**
     * Maps the circle type to the path value for the topic request: type 1 gives "chat", and every
     * other type gives the empty string.
     */
    private String getSendType() {
        String url = "";
        switch (getCircleType()) {
            case 1:
                url = "chat";
                break;
        }
        return url;
    }

    /**
     * Reads the grid's child views, returning the text of the first checked checkbox or "" when
     * none is checked.
     */
    protected String getSelectedTopic() {
        for (int i = 0; i < topicGrid.getChildCount(); i++) {
            CheckBox item = (CheckBox) topicGrid.getChildAt(i);
            if (item.isChecked()) {
                return item.getText().toString();
            }
        }
        return "";
    }

    protected void initViews(ActivitySendMainBinding mainBinding) {
        getSupportActionBar().setTitle(getTitleText());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close);

        commentsEdit = (EditText) mainBinding.getRoot().findViewById(R.id.etComments);
        commentsEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the touch so a drag inside the box scrolls
                // its text; returning false still lets the EditText handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The draft is restored only for types other than 2, and only when the stored value is
        // non-empty.
        if ((getCircleType() != 2) && PrefUtils.getString(this, CacheKeys.TEMP_CONTENT, "").length() > 0) {
            draftContent = PrefUtils.loadString(this, CacheKeys.TEMP_CONTENT);
            commentsEdit.setText(draftContent);
        }

        // When no one is logged in, currentUser, userId and userToken stay null.
        if (StateManager.getInstance().isLoggedIn()) {
            currentUser = (UserInfo) StateManager.getInstance().getCurrentState();
            userId = currentUser.get_id();
            userToken = currentUser.getToken();
        }
    }

    protected void confirmExit() {
        // Snapshots the trimmed text so onDestroy saves it as the draft; type 2 keeps no draft.
        if (getCircleType() != 2) {
            draftContent = commentsEdit.getText().toString().trim();
        }

        // Tests the untrimmed text, so whitespace-only input still brings up the confirm dialog,
        // with a null listener passed. Empty input sets result 1 and finishes.
        if (commentsEdit.getText().toString().length() > 0) {
            DialogUtils.showConfirmDialog(getString(R.string.CancelEditting), getString(R.string.CancelEdittingConfirm),
                    getString(R.string.quit), getString(R.string.cancel), this, null);

        } else {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is created only by a subclass, so it can be null here.
        if (progressDialog != null)
            progressDialog.dismiss();

        // draftContent starts as the stored draft, so destroying the screen without going
        // through confirmExit stores that draft again.
        if (getCircleType() != 2) {
            PrefUtils.saveString(this, CacheKeys.TEMP_CONTENT, draftContent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // The back key never reaches the superclass, so confirmExit alone decides whether to
        // close; false is returned in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        } else {
            back = super.onKeyDown(keyCode, event);
        }

        return back;
    }
}
