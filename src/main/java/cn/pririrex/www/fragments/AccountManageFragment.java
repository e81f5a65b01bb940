/*
 * Account settings screen that shows the signed-in user's nickname, masked phone number and
 * avatar, opens a sub-screen in R.id.accountManagerLayout for each row, and handles logout and
 * avatar changes. The user is always read from StateManager's current state, and if that state is
 * not a UserInfo the hosting activity is finished. Changing the avatar runs as a chain: a bottom
 * popup offers camera or gallery with a square crop, takeSuccess turns the compressed image into
 * JPEG bytes, uploadAvatar fetches upload tokens, uploadToQiniu sends the bytes, and
 * updateAvatarOnServer stores the new key and broadcasts it. EventBus events from sub-screens
 * refresh the phone, third-party and nickname rows.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.BaseBean;
import cn.pririrex.www.entities.ProjectUrls;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.entities.UserToken;
import cn.pririrex.www.entities.TokenInfo;
import cn.pririrex.www.events.ContentHolder;
import cn.pririrex.www.events.DetailHolder;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentAccountManageBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.BaseSubscriber;

/**
 * Extends TakePhotoFragment so that the photo library's capture and gallery results come back
 * through takeSuccess, takeCancel and takeFail.
 */
public class AccountManageFragment extends TakePhotoFragment {
    /**
     * Set in onCreateView; every method that touches the rows, the avatar or the coverText upload
     * overlay relies on it being set.
     */
    private FragmentAccountManageBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers get
        // DetailHolder and UserInfo posts for the fragment's whole lifetime, not only while it is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_manage, container, false);
        // getCurrentUser finishes the activity and returns null when nobody is signed in; the view
        // is still inflated and returned in that case.
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getAvatar()))
            showAvatar(userInfo.getAvatar());
        return binding.getRoot();
    }

    /**
     * Binds every row from one UserInfo snapshot and runs on each onResume, so the click listeners
     * are rebound each time and their lambdas capture the user as of that resume.
     */
    private void showUserInfo(final UserInfo userInfo) {

        // The arrow is hidden once the user has renamed, because the click handler below allows
        // only one nickname change.
        if (userInfo.isRenamed()) {
            binding.userNameItem.arrow.setVisibility(View.INVISIBLE);
        } else {
            binding.userNameItem.arrow.setVisibility(View.VISIBLE);
        }
        binding.userNameItem.setValue(userInfo.getNickname());
        //第三方登陆gone
        binding.loginOtherItem.getRoot().setVisibility(View.GONE);

        String bindPhoneStr = "未绑定";
        if (CommonUtils.isPhoneNumber(userInfo.getMobile())) {

            // Masks the middle four digits, e.g. 12345678901 becomes 123****8901; a mobile value
            // that is not a phone number keeps the not-bound label.
            bindPhoneStr = (userInfo.getMobile()).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

        }

        CommonUtils.bindClick(binding.phoneBindItem.getRoot(), o -> {

            // Only an empty mobile opens the bind screen; any stored value, phone-shaped or not,
            // shows the already-bound toast.
            if(StringUtils.isEmpty(userInfo.getMobile())){

                CommonUtils.showFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new BindPhoneNumberFragment());

            }  else {
                ToastUtils.show(MyApplication.appContext, "手机号码已经绑定");
            }

        });
        binding.phoneBindItem.setValue(bindPhoneStr);

        CommonUtils.bindClick(binding.loginOtherItem.getRoot(), o ->
                CommonUtils.showFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new ThirdPartyLoginFragment()));

        CommonUtils.bindClick(binding.resetPwdItem.getRoot(),o -> {
            // Three outcomes: an empty mobile asks the user to bind first, a valid phone number
            // opens ModifyPasswordFragment, and a non-empty value that is not a phone number does
            // nothing.
            if (StringUtils.isEmpty(userInfo.getMobile())) {
                ToastUtils.show(getActivity().getApplicationContext(), "请先绑定手机号码");
            } else if (CommonUtils.isPhoneNumber(userInfo.getMobile()))   //重置密码的逻辑
            {
                CommonUtils.showFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new ModifyPasswordFragment());
            }

        });

        //修改密码只针对手机登录用户
        binding.resetPwdItem.getRoot().setVisibility(CommonUtils.isPhoneNumber(userInfo.getMobile()) ? View.VISIBLE : View.GONE);

        CommonUtils.bindClick(binding.btnLoginOut.button, o -> {
            // Clears the session first, then unbinds this device from push, then rewrites the
            // saved account with only a phone-number username and the other three fields blank,
            // and finally closes the screen.
            logout();
            syncProfile();
            String[] res = AccountStore.getAccount(MyApplication.appContext);
            // The first slot of the stored account is the username; a phone number is kept, and
            // any other login name becomes an empty string.
            String username = CommonUtils.isPhoneNumber(res[0]) ? res[0] : "";
            AccountStore.saveAccount(MyApplication.appContext, username, "", "", "");
            getActivity().finish();

        });

        CommonUtils.bindClick(binding.userNameItem.getRoot(), o -> {

            if (!userInfo.isRenamed()) {

                CommonUtils.showFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new RenameFragment());


            } else {
                ToastUtils.show(MyApplication.appContext, "昵称只能修改一次");
            }
        });

        CommonUtils.bindClick(binding.userHeadItem.getRoot(), o ->

                        showAvatarPicker()
        );


    }


    private void showAvatar(String avatar) {
        // default_head_icon is passed to loadImage as the fallback drawable.
        CommonUtils.loadImage(binding.userHeadItem.avatar, avatar, MyApplication.appContext.getResources().getDrawable(R.drawable.default_head_icon));

    }


    /**
     * Static and independent of fragment state: posting an empty BaseBean replaces the UserInfo
     * state, so later getCurrentUser calls return null and finish their activity.
     */
    public static void logout() {
        StateManager.getInstance().postState(new BaseBean());
        CommonUtils.clearUserData(MyApplication.appContext);
        MessageCenterManager.getInstance().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only AccountManageActivity exposes setToolbarTitle, so any other host keeps its own
        // title.
        if (getActivity() != null && getActivity() instanceof AccountManageActivity) {
            ((AccountManageActivity) getActivity()).setToolbarTitle(getString(R.string.AccountManager));
        }


        // Rebinding on every resume picks up changes made while a sub-screen was shown.
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) showUserInfo(userInfo);


    }


    /**
     * Same contract as BaseFragment.getCurrentUser, which this class does not inherit because it
     * extends TakePhotoFragment: null, plus finishing the activity, when the state is not a
     * UserInfo.
     */
    public UserInfo getCurrentUser() {
        BaseState state = StateManager.getInstance().getCurrentState();
        if (!(state instanceof UserInfo)) {

            finishActivity();
            return null;
        } else {

            return (UserInfo) state;
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /*****
     * 修改头像
     *******/


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Decodes the compressed file that TakePhoto produced; Glide calls onResourceReady on the
        // main thread, so the preview and the start of the upload both happen there.
        Glide.with(this)
                .load(new File(result.getImage().getCompressPath()))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                        // The new image is shown at once, before any upload result;
                        // showUploadFailure only hides the overlay and shows a toast.
                        binding.userHeadItem.avatar.setImageBitmap(resource);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes the decoded bitmap as JPEG at quality 100, so the bytes that
                        // get uploaded come from Glide's bitmap, not from the compressed file on
                        // disk.
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] imageBytes = baos.toByteArray();


                        uploadAvatar(imageBytes);//上传至服务器
                    }
                });


    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }


    public void showAvatarPicker() {
        // Compression limits for picked photos: a size cap of 60 * 960 = 57,600 and a pixel cap of
        // 1000, applied each time the popup opens, before any pick starts.
        CompressConfig comPic = new CompressConfig.Builder().
                setMaxSize(60 * 960).
                setMaxPixel(1000).
                create();
        getTakePhoto().onEnableCompress(comPic, false);
        RelativeLayout view = (RelativeLayout) View.inflate(getActivity(), R.layout.view_pop_up_window, null);
        // Full width and content height; the last argument makes it focusable, and together with
        // the background and outside-touch flags a tap outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Black at alpha 125 of 255, about half-transparent, behind the sheet.
        ColorDrawable dw = new ColorDrawable(0xff000000);
        dw.setAlpha(125);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Anchored to the bottom and raised by the navigation bar height so the options sit above
        // that bar.
        popupWindow.showAtLocation(binding.contentLayout, Gravity.BOTTOM, 0,
                CommonUtils.getNavigationBarHeight(getActivity()));
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 0.7 while the sheet is open; the dismiss listener sets
        // it back to 1.0 whichever way the popup closes.
        params.alpha = 0.7f;
        params.windowAnimations = R.style.alphaAnimation;
        getActivity().getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams params12 = getActivity().getWindow().getAttributes();
            params12.alpha = 1.0f;
            params12.windowAnimations = R.style.alphaAnimation;
            getActivity().getWindow().setAttributes(params12);
        });

        TextView tvOne = (TextView) view.findViewById(R.id.tvOne);// 拍照
        TextView tvTwo = (TextView) view.findViewById(R.id.tvTwo);// 从相册选择
        TextView tvThree = (TextView) view.findViewById(R.id.tvThree);//取消


        CommonUtils.bindClick(tvOne, o -> {
            popupWindow.dismiss();
            // Dismisses first so the window alpha is restored before the capture screen opens; the
            // cropped result returns through takeSuccess.
            getTakePhoto().onPickFromCaptureWithCrop(createTempFileUri(), createCropOptions());

        });


        CommonUtils.bindClick(tvTwo, o -> {
            popupWindow.dismiss();
            getTakePhoto().onPickFromGalleryWithCrop(createTempFileUri(), createCropOptions());
        });


        // Tapping the sheet's background or the cancel row only closes the sheet.
        View.OnClickListener click = v -> popupWindow.dismiss();
        view.setOnClickListener(click);
        tvThree.setOnClickListener(click);

    }

    /**
     * Builds the target path from the current milliseconds under external storage /temp and
     * creates the directory if it is missing; only the Uri is returned, and the file itself is not
     * created here.
     */
    private Uri createTempFileUri() {
        //创建uri
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        return imageUri;

    }

    private CropOptions createCropOptions() {
        // Square 1:1 crop done by TakePhoto's own cropper.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        return cropOptions;

    }


    public void uploadToQiniu(byte[] data, String key, String token) {

        // Creates a new UploadManager on each call, configured by
        // ProjectUrls.uploadConfiguration().
        UploadManager uploadManager = new UploadManager(ProjectUrls.uploadConfiguration());

        uploadManager.put(data, key, token,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String uploadedKey, ResponseInfo info, JSONObject res) {

                        Log.i("qiniu", info.toString());

                        // When info.isOK() is true the uploaded key becomes the new avatar value on
                        // the account. Otherwise the overlay is hidden and a retry hint is shown.
                        if (info.isOK()) {

                            //上传头像成功
                            updateAvatarOnServer(key);

                        } else {

                            showUploadFailure();
                        }


                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // Progress is only logged and is not shown in the UI.
                                Log.i("qiniu", key + ": " + percent);
                            }
                        }, null));


    }

    public void uploadAvatar(final byte[] data) {
        // Ignored when signed out; the overlay is not shown in that case.
        if (!StateManager.getInstance().isLoggedIn()) {
            return;
        }
        // The coverText overlay marks an upload in progress; every failure path below, and a
        // successful avatar update, hide it again.
        binding.coverText.setVisibility(View.VISIBLE);
        UserToken userToken = new UserToken();
        // Asks for one token for this single image and authenticates with the user id and token
        // from DialogUtils.
        userToken.setCount(1);
        userToken.setUid(DialogUtils.getUserId());
        userToken.setUtk(DialogUtils.getUserToken());

        ApiClient.getInstance().getCommunityApi().getUploadTokens(userToken).enqueue(new ResponseCallback<List<TokenInfo>>() {

            @Override
            protected void responseFail(Response<List<TokenInfo>> response) {
                super.responseFail(response);
                showUploadFailure();
            }

            @Override
            public void onFailure(Call<List<TokenInfo>> call, Throwable t) {
                super.onFailure(call, t);

                showUploadFailure();

            }

            @Override
            protected void responseSuccessful(Response<List<TokenInfo>> response) {
                super.responseSuccessful(response);
                // Each token in the list starts its own upload of the same bytes, so N tokens mean
                // N uploads and N server updates; an empty list starts nothing and the overlay
                // stays visible.
                for (int i = 0; i < response.body().size(); i++) {
                    TokenInfo tokenInfo = response.body().get(i);
                    String token = tokenInfo.getToken();
                    String key = tokenInfo.getKey();
                    uploadToQiniu(data, key, token);
                }

            }
        });


    }


    /**
     * Shared failure path for the token request, the upload and the server update: hides the
     * overlay and shows a retry toast.
     */
    private void showUploadFailure() {
        binding.coverText.setVisibility(View.GONE);
        ToastUtils.show(getContext(), "上传失败，请重试");

    }

    /**
     * Sends the uploaded storage key as the new avatar; the AuthInfo reply carries the avatar
     * value the rest of the app receives.
     */
    private void updateAvatarOnServer(String avatarUid) {
        if (!StateManager.getInstance().isLoggedIn()) {
            return;
        }
        BaseState baseState = StateManager.getInstance().getCurrentState();
        if (baseState instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) baseState;
            JsonObject info = new JsonObject();
            // The request body has two fields: nutk from the current UserInfo and the uploaded
            // key.
            info.addProperty("nutk", userInfo.getNutk());
            info.addProperty("avatar", avatarUid);
            // Observed on the main thread because onNext and onError update views.
            ApiClient.getInstance().getAccountApi().updateAvatar(info, AssignmentToast.hasHeadImage(getContext())).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe( new BaseSubscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showUploadFailure();
                }

                @Override
                public void onNext(Object o) {

                    // Casts the emitted item to AuthInfo, so the API has to emit that type.
                    onAuthInfo((AuthInfo) o);

                }

                public void onAuthInfo(AuthInfo authInfo) {
                    if (authInfo != null) {
                        binding.coverText.setVisibility(View.GONE);
                        AuthManager authManager = new AuthManager();

                        // Persists the refreshed auth info, then posts the new avatar in a
                        // ContentHolder for other subscribers, then passes getAssignmentProxy() to
                        // AssignmentToast.awardHeadImage.
                        authManager.saveAuthInfo(authInfo);

                        ContentHolder contentHolder = new ContentHolder();
                        contentHolder.setContent(authInfo.getAvatar());
                        EventBus.getDefault().post(contentHolder);
                        AssignmentToast.awardHeadImage(getContext(), authInfo.getAssignmentProxy());

                    }
                }
            });
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void syncProfile() {

        // Asks the push service to unbind this device id; both callbacks are empty, so neither
        // success nor failure affects logout.
        String did = CommonUtils.getDeviceId(MyApplication.appContext);

        ApiClient.getInstance().getPushApi().unbindDevice(did).enqueue(new Callback<ProxyHolder>() {


            @Override
            public void onResponse(Call<ProxyHolder> call, Response<ProxyHolder> response) {


            }

            @Override
            public void onFailure(Call<ProxyHolder> call, Throwable t) {

            }
        });

    }

    //手机绑定事件
    public void onEventMainThread(DetailHolder detailHolder) {
        // Posted after a phone or third-party binding change; the rows are updated only when the
        // detail is non-null.
        UserInfo info = detailHolder.getDetail();
        if (info != null) {
            String bindPhoneStr = "未绑定";
            if (CommonUtils.isPhoneNumber(info.getMobile()))
                bindPhoneStr = info.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            binding.phoneBindItem.setValue(bindPhoneStr);
            String thirdStr = "未绑定";
            // e.g. a count of 2 shows as 绑定2个, and 0 keeps 未绑定.
            if (info.getThird().getCnt() > 0)
                thirdStr = "绑定" + info.getThird().getCnt() + "个";
            binding.loginOtherItem.setValue(thirdStr);
            // Password row visibility follows the same phone-number rule as in showUserInfo.
            binding.resetPwdItem.getRoot().setVisibility(CommonUtils.isPhoneNumber(info.getMobile()) ? View.VISIBLE : View.GONE);
        }
    }

    //昵称修改事件
    public void onEventMainThread(UserInfo userInfo) {
        // Posted after a rename; once isRenamed is true the arrow is hidden, as in showUserInfo.
        binding.userNameItem.setValue(userInfo.getNickname());
        if (userInfo.isRenamed()) {
            binding.userNameItem.arrow.setVisibility(View.INVISIBLE);
        } else {
            binding.userNameItem.arrow.setVisibility(View.VISIBLE);
        }

    }
}
