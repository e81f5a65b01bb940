/*
 * Nickname-change screen on the shared login layout that shows only the rename row. initData reads
 * the current session state and closes the activity if it is not a UserInfo; otherwise it prefills
 * the nickname and attaches the confirm handler. Confirm shows a non-cancelable progress dialog
 * and sends the user's token with the edited name. On status 200 the handler updates the UserInfo,
 * publishes it through StateManager and EventBus, hides the keyboard, shows the assignment award
 * and pops the back stack. onResume sets the action-bar title.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.entities.ApiResponse;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

/**
 * 重命名Fragment
 */
public class RenameFragment extends BaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_login_edit);
        final TextView renameButton = (TextView) findView(R.id.btn_red);
        final EditText renameEdit = (EditText) findView(R.id.renameEdit);
        LoginNormalActivity.addTextCleanListener(findView(R.id.root));

        findView(R.id.password_edit_layout).setVisibility(View.GONE);
        findView(R.id.layout_sms).setVisibility(View.GONE);
        findView(R.id.login_edit_layout).setVisibility(View.GONE);
        findView(R.id.rename_layout).setVisibility(View.VISIBLE);
        renameButton.setText("确认");

        BaseState state = StateManager.getInstance().getCurrentState();

        if (!(state instanceof UserInfo)) {
            // Returning here keeps the confirm handler from being attached when no UserInfo is
            // present.
            getActivity().finish();
            return;
        }

        final UserInfo userInfo = (UserInfo) state;
        renameEdit.setText(userInfo.getNickname());

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOnChanging));
                // The user cannot dismiss the dialog while the request runs; responseFail and
                // responseSuccessful cancel it.
                dialog.setCancelable(false);
                dialog.show();
                JsonObject param = new JsonObject();
                param.addProperty("nutk", userInfo.getNutk());
                // The nickname is sent exactly as typed, without trimming.
                param.addProperty("nickname", renameEdit.getText().toString());
                ApiClient.getInstance().getAccountApi().updateNickname(param, true).enqueue(new ResponseCallback<ApiResponse>() {

                    @Override
                    protected void responseFail(Response<ApiResponse> response) {
                        super.responseFail(response);
                        dialog.cancel();
                    }

                    @Override
                    protected void responseSuccessful(Response<ApiResponse> response) {
                        dialog.cancel();
                        // Only status 200 acts. Any other code just closes the dialog and leaves
                        // the screen open.
                        switch (response.body().getStatusCode()) {
                            case 200:
                                // The stored nickname is read from the field at reply time, not
                                // from the sent parameter.
                                EditText renameEdit = (EditText) findView(R.id.renameEdit);
                                userInfo.setNickname(renameEdit.getText().toString());
                                userInfo.setRenamed(true);
                                // The same UserInfo object, changed in place, goes to both
                                // StateManager and EventBus.
                                StateManager.getInstance().postState(userInfo);
                                EventBus.getDefault().post(userInfo);
                                CommonUtils.toggleSoftInput(false, renameEdit);
                                AssignmentToast.awardHeadImage(getActivity(), response.body().getAssignmentProxy());
                                // Guarded because the reply can arrive after the fragment has been
                                // detached.
                                if (getActivity() != null) {
                                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                                }
                                break;
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        getActionBarCompat().setTitle(getString(R.string.ChangeNickname));
    }
}
