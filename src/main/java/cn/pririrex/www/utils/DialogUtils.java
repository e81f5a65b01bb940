/*
 * Builds the app's shared confirmation-style dialogs and a few request helpers. The dialogs are
 * all built the same way: a translucent, untitled Dialog with a dimmed backdrop, inflated from
 * R.layout.view_dialog, whose title, message and two button TextViews are filled and wired to
 * click handlers. HTTP failures go from handleHttpError to showServerMessage to getErrorMessage,
 * which pulls a readable text out of the JSON error body and shows it as a toast. The remaining
 * helpers read the session from StateManager and turn user, visitor and device identifiers into
 * request parameters or a cookie string.
 */
package cn.pririrex.www.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ApiClient;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.events.PostDraft;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogUtils {

    /**
     * Shows a dialog with caller-supplied texts. The positive button dismisses it, optionally
     * launches targetClass, and then always sets result code 1 and finishes the calling activity.
     * The negative button only dismisses. Pass null as targetClass to just close the activity with
     * that result.
     */
    public static void showConfirmDialog(String title, String message, String positiveBtnTxt, String negativeBtnTxt, final Activity activity, final Class targetClass) {
        // The translucent no-title theme drops the default dialog frame so view_dialog supplies
        // the whole look. dimAmount 0.8 only takes effect because FLAG_DIM_BEHIND is added below,
        // and alpha 0.95 makes the dialog window itself slightly see-through.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.alpha = 0.95f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.view_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView btPositiveButton = (TextView) dialog.findViewById(R.id.btPositiveButton);
        TextView btNegativeButton = (TextView) dialog.findViewById(R.id.btNegativeButton);
        tvTitle.setText(title);
        tvMessage.setText(message);
        btPositiveButton.setText(positiveBtnTxt);
        btNegativeButton.setText(negativeBtnTxt);
        btPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The launched screen gets the circle type stored in preferences (0 if never
                // saved) plus a fixed send_circle_activity_type of 1.
                if (targetClass != null) {
                    Intent intent = new Intent(activity, targetClass);
                    intent.putExtra("circle_type", PrefUtils.getInt(activity, "circle_type", 0));
                    intent.putExtra("send_circle_activity_type", 1);
                    activity.startActivityForResult(intent, -1);
                }
                // This runs whether or not a target was started, so the caller always receives
                // result 1 and its activity is closed.
                activity.setResult(1);
                activity.finish();
            }
        });
        btNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a fixed login prompt with the same styling as the other dialogs, and it can also be
     * dismissed by touching outside it. The positive button opens LoginActivity on top of the
     * current activity without finishing it. The negative button just closes the prompt.
     */
    public static void showLoginDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.alpha = 0.95f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.view_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView btPositiveButton = (TextView) dialog.findViewById(R.id.btPositiveButton);
        TextView btNegativeButton = (TextView) dialog.findViewById(R.id.btNegativeButton);
        tvTitle.setText("登陆");
        tvMessage.setText("登陆可以查看更多精彩内容哦");
        btPositiveButton.setText("登陆");
        btNegativeButton.setText("继续");
        btPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                dialog.dismiss();
            }
        });
        btNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Prompts the user to enable notifications and sends them to this app's system details page.
     * It takes a plain Context rather than an Activity, so it can be called from places that have
     * no activity at hand.
     */
    public static void showNotificationDialog(final Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.alpha = 0.95f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.view_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView btPositiveButton = (TextView) dialog.findViewById(R.id.btPositiveButton);
        TextView btNegativeButton = (TextView) dialog.findViewById(R.id.btNegativeButton);
        tvTitle.setText("提示");
        tvMessage.setText("需在设置中开启通知 才能收到提醒");
        btPositiveButton.setText("去设置");
        btNegativeButton.setText("关闭");
        btPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is the platform's application-details settings screen, and the
                // package URI selects which app that screen shows.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", CommonUtils.getPackageName2(), null);
                intent.setData(uri);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws at startActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        btNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
     * 处理http错误信息
     */
    public static boolean handleHttpError(Throwable e) {
        // Returns true for every HttpException, even when its body cannot be read or parsed, so
        // callers can tell that an HTTP error was handled. Any other Throwable returns false and
        // shows nothing.
        boolean isHttpError = false;
        if (e instanceof HttpException) {
            isHttpError = true;
            HttpException error = (HttpException) e;
            String body = null;
            try {
                // Reading the error body or parsing it as JSON can both throw. Either failure is
                // caught and printed, so no toast is shown in that case but the method still
                // returns true.
                body = error.response().errorBody().string();
                showServerMessage(body);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        return isHttpError;
    }

    /**
     * Parses the raw error body as a JSON object and toasts its message through the application
     * context, so it does not depend on any activity. Input that is not JSON throws JSONException
     * to the caller.
     */
    public static void showServerMessage(String errMsg) throws JSONException {
        JSONObject jsonObject = null;
        jsonObject = new JSONObject(errMsg);
        String message = getErrorMessage(jsonObject);
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.show(MyApplication.appContext, message);
        }
    }

    /**
     * Prefers the "message" key and falls back to "msg". For example, {"msg":"x"} yields "x", and
     * an object with neither key yields "", which the caller's emptiness check turns into no
     * toast.
     */
    private static String getErrorMessage(JSONObject jsonObject) throws JSONException {
        String returnString = "";

        if (jsonObject.has("message")) {
            returnString = jsonObject.getString("message");
        } else if (jsonObject.has("msg")) {
            returnString = jsonObject.getString("msg");
        }

        return returnString;
    }

    /**
     * Asks for confirmation and then deletes the given post on the server, closing the activity
     * only after the server call completes. The call is started from the click handler, and the
     * dialog is dismissed right after subscribing, without waiting for the result.
     */
    public static void showDeleteDialog(String title, String message, String positiveBtnTxt, String negativeBtnTxt, final Activity activity, final CircleBasePostItemInfo item) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        params.alpha = 0.95f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.view_dialog);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView btPositiveButton = (TextView) dialog.findViewById(R.id.btPositiveButton);
        TextView btNegativeButton = (TextView) dialog.findViewById(R.id.btNegativeButton);
        tvTitle.setText(title);
        tvMessage.setText(message);
        btPositiveButton.setText(positiveBtnTxt);
        btNegativeButton.setText(negativeBtnTxt);
        btPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rx.Observable<StatusInfo> observable = null;
                // type 1 posts are deleted through their own endpoint
                switch (item.getType()) {
                    case 1: {
                        observable = ApiClient.getInstance().getCommunityApi().deleteChampionPost(item.get_id());
                    }
                    break;
                    default: {
                        observable = ApiClient.getInstance().getCommunityApi().deletePost(item.get_id());
                    }
                }
                // subscribeOn runs the network request on the IO scheduler, and observeOn delivers
                // the callbacks on the main thread, which is needed because they show toasts and
                // finish the activity.
                observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The PostDraft event carrying the deleted item is posted before the
                        // activity finishes, so any screen subscribed on the default EventBus can
                        // drop that post.
                        EventBus.getDefault().post(new PostDraft(item));
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Server-side rejections get the server's own message via handleHttpError,
                        // and every other failure, such as no network, gets a generic
                        // delete-failed toast. On error the activity stays open.
                        if (e instanceof HttpException) {
                            handleHttpError(e);
                        } else {
                            ToastUtils.show(activity, "删除失败");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((StatusInfo) o);
                    }

                    public void handleResult(StatusInfo statusInfo) {

                    }
                });
                dialog.dismiss();
            }
        });
        btNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the logged-in user's id, or null when the current session state is not a UserInfo
     * (for example a visitor).
     */
    public static String getUserId() {
        BaseState currentState = StateManager.getInstance().getCurrentState();
        String uid = null;
        if (currentState instanceof UserInfo) {
            uid = ((UserInfo) currentState).get_id();
        }
        return uid;
    }

    /**
     * Same lookup as getUserId, but returns the user's token. It is null for any non-UserInfo
     * state.
     */
    public static String getUserToken() {
        BaseState currentState = StateManager.getInstance().getCurrentState();
        String utk = null;
        if (currentState instanceof UserInfo) {
            utk = ((UserInfo) currentState).getToken();
        }
        return utk;
    }

    /**
     * The visitor id is read from whatever state is current, so it is present for both logged-in
     * users and visitors.
     */
    public static String getVisitorId() {
        return StateManager.getInstance().getCurrentState().getVId();
    }

    /**
     * Builds the common query parameters for API calls. uid and utk are added only when
     * StateManager reports a login, and the visitor, device, app key, channel and app id entries
     * are always present. A fresh HashMap is returned on each call, so callers can add their own
     * entries.
     */
    @NonNull
    public static Map<String, String> buildRequestParams(Context context) {
        Map<String, String> params = new HashMap<>();
        if (StateManager.getInstance().isLoggedIn()) {
            params.put("uid", getUserId());
            params.put("utk", getUserToken());
        }
        params.put("vid", getVisitorId());
        params.put("imei", CommonUtils.getDeviceId2(context));
        params.put("app", MyApplication.channelKey);
        params.put("chnl", CommonUtils.getUmengChannel(context));
        params.put("tid", MyApplication.appId);
        return params;
    }

    /**
     * Builds a cookie header value from the same identifiers as buildRequestParams plus the app
     * version name. Every field is written as "; name=value", and the user fields are prepended
     * only when logged in, giving the order uid, utk, vid, imei, app, chnl, ver, tid.
     */
    public static String buildCookieString(Context context) {
        String cookieString = "";
        cookieString += "; vid=" + getVisitorId();
        cookieString += "; imei=" + CommonUtils.getDeviceId2(context);
        cookieString += "; app=" + MyApplication.channelKey;
        cookieString += "; chnl=" + CommonUtils.getUmengChannel(context);
        cookieString += "; ver=" + CommonUtils.getVersionName(context) + ";";
        cookieString += "; tid=" + MyApplication.appId;
        if (StateManager.getInstance().isLoggedIn()) {
            // user fields go in front of the device fields
            cookieString = "; uid=" + getUserId() + "; utk=" + getUserToken() + cookieString;
        }
        return cookieString;
    }

    /**
     * Keeps characters 5 through 15 of the input. For a "yyyy-MM-dd HH:mm:ss" timestamp that
     * yields "MM-dd HH:mm", dropping the year and the seconds. null gives "".
     */
    public static String sliceDateString(String content) {
        String date = "";
        if (content != null) {
            // substring(5, 16) needs the string to be at least 16 characters long, otherwise it
            // throws StringIndexOutOfBoundsException.
            date = content.substring(5, 16);
        }
        return date;
    }
}
