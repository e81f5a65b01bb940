/*
 * Lets a logged-in user link social accounts from a data-bound screen. initData binds three rows,
 * and each starts an OAuth verification with THIRD_BIND through a ThirdPartyAuthListener. That
 * listener is handed the subscriber built by createLoginCallback. On a 200 status, the subscriber
 * logs in again with the user's nutk, saves the returned auth info and rebinds the refreshed user
 * to the same binding. onResume sets the action bar title each time the screen resumes.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.pririrex.www.entities.ApiResponse;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.login.ThirdPartyAuthListener;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentThirdPartyLoginBinding;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Response;

import rx.BaseSubscriber;

public class ThirdPartyLoginFragment extends BaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserInfo userInfo = getCurrentUser();
        // Without a current user, no content view is set and no rows are bound.
        if (userInfo != null) {
            final FragmentThirdPartyLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_third_party_login, container, false);
            setContentView(binding.getRoot());

            final UMShareAPI auth = UMShareAPI.get(getActivity());
            binding.setUserInfo(userInfo);

            // Each click builds a fresh callback, and all three rows pass THIRD_BIND, differing
            // only in the platform constant.
            CommonUtils.bindClick(binding.weixinItem.getRoot(),
                    (Object o) -> {
                        auth.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new ThirdPartyAuthListener(createLoginCallback(userInfo, binding), LOGIN_TYPE.THIRD_BIND, getActivity()));
                    }
            );
            CommonUtils.bindClick(binding.qqItem.getRoot(),
                        (Object o) -> {
                            auth.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new ThirdPartyAuthListener(createLoginCallback(userInfo, binding), LOGIN_TYPE.THIRD_BIND, getActivity()));
                        }
            );
            CommonUtils.bindClick(binding.weiboItem.getRoot(),
                        (Object o) -> {
                            auth.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, new ThirdPartyAuthListener(createLoginCallback(userInfo, binding), LOGIN_TYPE.THIRD_BIND, getActivity()));
                        }
            );

        }
    }

    @NonNull
    private BaseSubscriber<ApiResponse> createLoginCallback(UserInfo userInfo, FragmentThirdPartyLoginBinding binding) {
        return new BaseSubscriber<ApiResponse>() {
            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResult(apiResponse);
            }

            public void handleResult(ApiResponse apiResponse) {
                // Only status 200 triggers the follow-up login; every other code is ignored
                // without feedback.
                switch (apiResponse.getStatusCode()){
                    case 200:
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("nutk",userInfo.getNutk());
                        ApiClient.getInstance().getAccountApi().loginByNutk(jsonObject).enqueue(new ResponseCallback<AuthInfo>(){
                            @Override
                            protected void responseSuccessful(Response<AuthInfo> response) {
                                if (response.body()!= null){
                                    // Saving first makes getCurrentUser below return the refreshed
                                    // user. executePendingBindings then applies it at once rather
                                    // than on the next frame.
                                    new AuthManager().saveAuthInfo(response.body());
                                    UserInfo userInfo = getCurrentUser();
                                    if (userInfo != null) {
                                        binding.setUserInfo(userInfo);
                                        binding.executePendingBindings();
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        getActionBarCompat().setTitle("第三方登录");
    }

    /**
     * Only THIRD_BIND is passed in this file.
     */
    public enum LOGIN_TYPE {
        THIRD_BIND, THIRD_LOGIN
    }
}
