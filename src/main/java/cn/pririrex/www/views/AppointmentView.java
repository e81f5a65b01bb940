/*
 * Renders a clickable toggle that marks or unmarks a live match, swapping its background, label
 * text, text colour and icon between a "not made" and a "made" look taken from styled attributes.
 * init inflates the configured child layout into the view, finds the optional text and image
 * children, wires the click handler and starts in the not-made look. setMatchInfo must be called
 * before any click, because the handler reads the stored match to choose between markMatch and
 * unMarkMatch. Both requests flip the model's mark flag first and post a DividerItem on the
 * default EventBus. A result of 1 then updates preferences, posts a MatchChangedEvent and switches
 * the look; any other result restores the flag and shows a toast.
 */
package cn.pririrex.www.views;

import app.api.ApiClient;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.OkResult;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.BaseSubscriber;

public class AppointmentView extends RelativeLayout {
    /**
     * Resource id of the child layout to inflate; 0 means no layout, in which case nothing is
     * inflated and no click handler is set.
     */
    private int mAppointmentLayout;
    private int mAppointmentLayoutBg;
    private int mAppointmentLayoutMadeBg;
    private String mAppointmentText;
    private String mAppointmentMadeText;
    /**
     * Id of the text child looked up inside the inflated layout; 0 leaves textView null, so the
     * look-switching methods skip the label.
     */
    private int mAppointmentTextId;
    private int mAppointmentImage;
    private int mAppointmentMadeImage;
    /**
     * Id of the image child inside the inflated layout; 0 leaves imageView null, so the icon is
     * never changed.
     */
    private int mAppointmentImageId;
    private LiveMatchInfo matchInfo;
    private TextView textView;
    private ImageView imageView;
    /**
     * Mirrors the shown look: only appointmentMade and apppointmentCancel set it, and the click
     * handler reads it to decide whether the next tap unmarks or marks.
     */
    private boolean appointmentHasMade = false;

    public AppointmentView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AppointmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public AppointmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The indexes passed to getResourceId and getString below are positions in the
        // R.styleable.AppointmentView array, so they must stay in step with that declaration;
        // absent attributes come back as 0 or null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppointmentView);
        mAppointmentLayout = a.getResourceId(2, 0);
        mAppointmentTextId = a.getResourceId(8, 0);
        mAppointmentImageId = a.getResourceId(1, 0);
        mAppointmentText = a.getString(7);
        mAppointmentMadeText = a.getString(6);
        mAppointmentImage = a.getResourceId(0, 0);
        mAppointmentMadeImage = a.getResourceId(5, 0);
        mAppointmentLayoutBg = a.getResourceId(3, 0);
        mAppointmentLayoutMadeBg = a.getResourceId(4, 0);
        if (mAppointmentLayout != 0) {
            // With attachToRoot true the layout becomes this view's child and the returned view is
            // this view itself, so the findViewById calls below search the new children.
            View inflate = LayoutInflater.from(context).inflate(mAppointmentLayout, this, true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appointmentHasMade) {
                        unMarkMatch(matchInfo);
                    } else {
                        // Marking needs notifications enabled; when they are off a dialog is shown
                        // and the tap ends there, leaving the model and the look unchanged.
                        final boolean enabled = CommonUtils.areNotificationsEnabled();
                        if (!enabled) {
                            //没有允许开启通知
                            DialogUtils.showNotificationDialog(context);
                            return;
                        } else {
                            markMatch(matchInfo);
                        }
                    }
                }
            });


            if (mAppointmentTextId != 0) {
                textView = (TextView) inflate.findViewById(mAppointmentTextId);
            }

            if (mAppointmentImageId != 0) {
                imageView = (ImageView) inflate.findViewById(mAppointmentImageId);
            }

            // Applies the initial not-made look only after the text and image lookups, otherwise
            // the label and icon would not be set.
            apppointmentCancel();
        }
        // Recycled after every value has been read, whether or not a layout was inflated.
        a.recycle();
    }

    /**
     * Sends a removal request carrying the device id and remove "true", setting the model's mark
     * flag to false before the reply arrives. A reply of 1 deletes the stored key and switches to
     * the not-made look; any other reply or an error sets the flag back to true and shows a
     * failure toast, leaving the look as made.
     */
    private void unMarkMatch(final LiveMatchInfo matchInfo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        jsonObject.addProperty("remove", "true");
        matchInfo.getModel().setMark(false);
        EventBus.getDefault().post(new DividerItem());

        // The reply is observed on the Android main thread because the callbacks change views and
        // show toasts.
        ApiClient.getInstance().getLiveApi()
                .postMark(matchInfo.getType(), matchInfo.getModel().getMatchId(), jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OkResult>() {
                    @Override
                    public void onNext(OkResult okResult) {
                        switch (okResult.getOk()) {
                            case 1:
                                PrefUtils.remove(MyApplication.appContext, getKey(matchInfo));
                                MatchChangedEvent matchChangedEvent = new MatchChangedEvent();
                                matchChangedEvent.setMatchInfo(matchInfo);
                                EventBus.getDefault().post(matchChangedEvent);
                                apppointmentCancel();
                                break;
                            default:
                                setMatchMark();
                                break;
                        }
                    }

                    private void setMatchMark() {
                        matchInfo.getModel().setMark(true);
                        EventBus.getDefault().post(new DividerItem());
                        ToastUtils.show(MyApplication.appContext, "取消失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the superclass handler runs, the error path restores the flag just
                        // like a non-1 reply.
                        super.onError(e);
                        setMatchMark();
                    }
                });
    }

    /**
     * Mirror of unMarkMatch with remove "false": the flag is set to true ahead of the reply, a
     * reply of 1 saves the match id under getKey and shows the made look, and any other reply or
     * an error clears the flag again and shows a failure toast.
     */
    private void markMatch(final LiveMatchInfo matchInfo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        jsonObject.addProperty("remove", "false");
        matchInfo.getModel().setMark(true);
        EventBus.getDefault().post(new DividerItem());

        ApiClient.getInstance().getLiveApi()
                .postMark(matchInfo.getType(), matchInfo.getModel().getMatchId(), jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OkResult>() {
                    @Override
                    public void onNext(OkResult okResult) {
                        switch (okResult.getOk()) {
                            case 1:
                                // The key combines id and type, so the same match id under two
                                // types is stored under two different keys.
                                PrefUtils.save(MyApplication.appContext, getKey(matchInfo), matchInfo.getModel().getMatchId());
                                MatchChangedEvent matchChangedEvent = new MatchChangedEvent();
                                matchChangedEvent.setMatchInfo(matchInfo);
                                EventBus.getDefault().post(matchChangedEvent);
                                appointmentMade();
                                break;
                            default:
                                setMatchUnMark();
                                break;
                        }
                    }

                    private void setMatchUnMark() {
                        matchInfo.getModel().setMark(false);
                        EventBus.getDefault().post(new DividerItem());
                        ToastUtils.show(MyApplication.appContext, "预约失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setMatchUnMark();
                    }
                });
    }

    /**
     * Builds the preference key by string concatenation of the match id followed by the type, e.g.
     * id 1001 and type 2 give "10012"; without a match or a model it returns an empty key.
     */
    @NonNull
    private String getKey(LiveMatchInfo matchInfo) {
        return matchInfo == null || matchInfo.getModel() == null ? "" :
                matchInfo.getModel().getMatchId() + matchInfo.getType();
    }

    /**
     * Shows the not-made look and clears the flag; background, grey text and image are each
     * applied only when the attribute was given (positive resource id or non-null text) and the
     * child view was found.
     */
    private void apppointmentCancel() {
        appointmentHasMade = false;
        if (mAppointmentLayoutBg > 0) {
            setBackgroundResource(mAppointmentLayoutBg);
        }
        if (textView != null && mAppointmentText != null) {
            textView.setTextColor(getResources().getColor(R.color.textGrey));
            textView.setText(mAppointmentText);
        }
        if (imageView != null && mAppointmentImage > 0) {
            imageView.setImageResource(mAppointmentImage);
        }
    }

    /**
     * Counterpart of apppointmentCancel: shows the made look with white text and sets the flag, so
     * the next tap unmarks.
     */
    private void appointmentMade() {
        appointmentHasMade = true;
        if (mAppointmentLayoutMadeBg > 0) {
            setBackgroundResource(mAppointmentLayoutMadeBg);
        }
        if (textView != null && mAppointmentMadeText != null) {
            textView.setTextColor(getResources().getColor(R.color.White));
            textView.setText(mAppointmentMadeText);
        }
        if (imageView != null && mAppointmentMadeImage > 0) {
            imageView.setImageResource(mAppointmentMadeImage);
        }
    }

    /**
     * Stores the match for later clicks and syncs the look to its model's mark flag; the match and
     * its model must be non-null here.
     */
    public void setMatchInfo(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        if (matchInfo.getModel().isMark()) {
            appointmentMade();
        } else {
            apppointmentCancel();
        }
    }

}
