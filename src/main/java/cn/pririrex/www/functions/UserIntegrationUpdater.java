/*
 * Asks the recharge API for the user's assets. When the answer has status 0 and carries assets, it
 * copies the integration into the logged-in user state and broadcasts money and integration as a
 * RechargeResult event.
 */
package cn.pririrex.www.functions;

import app.api.ApiClient;

import cn.pririrex.www.entities.UserAssets;
import cn.pririrex.www.entities.ApiResponse2;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.events.RechargeResult;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.ResponseCallback;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class UserIntegrationUpdater {
    public static void refreshIntegration() {
        ApiClient.getInstance()
                .getRechargeApi()
                .getUserAssets()
                .enqueue(new ResponseCallback<ApiResponse2>() {
                    @Override
                    public void responseSuccessful(Response<ApiResponse2> response) {
                        super.responseSuccessful(response);
                        UserAssets info = response.body().getAddition();
                        // Needs both a status code of 0 and a non-null addition; otherwise nothing
                        // is updated or posted.
                        if (response.body().getStatusCode() == 0 && info != null) {
                            UserInfo userInfo = StateManager.getInstance().getLoggedInState();
                            if (userInfo != null) {
                                // The integration value is cast to int before it is stored on the
                                // user.
                                userInfo.setIntegration((int) info.getIntegration());
                            }

                            // Posted even when no user is logged in, so listeners still receive
                            // the balance.
                            EventBus.getDefault()
                                    .post(new RechargeResult(info.getMoney(), info.getIntegration()));
                        }
                    }
                });
    }
}
