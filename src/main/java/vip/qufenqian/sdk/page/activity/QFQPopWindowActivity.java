/*
 * Shows a portrait pop-up described by a QFQPopWindowModel read from the "PopWindowModel" extra.
 * It has a title, either an animated reward number or plain text, optional top and bottom buttons,
 * and a close button that may wait on a four-second countdown. Button taps forward that button's
 * data string through QFQNotifyMessageManager, under a name derived from the model's source URL. A
 * message on "notification_popwindow_finish" closes the window. onCreate finds the views, binds
 * the model (which also hands the ad code to the base class's initAd) and registers that finish
 * listener, which onDestroy removes.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.notification.QFQNotifyMessageListener;
import vip.qufenqian.sdk.notification.QFQNotifyMessageManager;
import vip.qufenqian.sdk.page.activity.base.QFQBasePopAdWindowActivity;
import vip.qufenqian.sdk.page.model.deliver.QFQPopWindowModel;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.view.QFQNumberAnimTextView;

public class QFQPopWindowActivity extends QFQBasePopAdWindowActivity implements View.OnClickListener {


    private String mNotificationName;

    private RelativeLayout topRl;
    private TextView topTv;
    private Button bottomBtn;
    private RelativeLayout closeBtnRl;
    private TextView titleTv;
    private QFQNumberAnimTextView descTv;
    private ImageView countIv;
    private TextView countTv;
    private TextView multTv;

    private FrameLayout adContainerFl;
    private FrameLayout adBackgroundFl;

    private QFQPopWindowModel model;
    /**
     * Same countdown as the close icon's: whole seconds show while at least one remains, then the
     * icon returns and the close area is enabled.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            int i = (int) millisUntilFinished / 1000;
            if (i > 0) {
                countTv.setText(i + "");
                countIv.setVisibility(View.GONE);
            } else {
                countTv.setText("");
                countIv.setVisibility(View.VISIBLE);
                closeBtnRl.setEnabled(true);
            }
        }

        @Override
        public void onFinish() {
            countTv.setText("");
            countIv.setVisibility(View.VISIBLE);
            closeBtnRl.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.qfq_activity_popwindow);

        initView();
        bindData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no tick reaches views being torn down.
        countDownTimer.cancel();
        super.onDestroy();
        // Removes the listener added under the same key in registerListener.
        QFQNotifyMessageManager.getInstance().removeListener("notification_popwindow_finish");
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.qfq_popwindow_title_tv);
        topRl = (RelativeLayout) findViewById(R.id.qfq_popwindow_top_rl);
        descTv = (QFQNumberAnimTextView) findViewById(R.id.qfq_popwindow_desc_tv);
        topTv = (TextView) findViewById(R.id.qfq_popwindow_top_tv);
        multTv = (TextView) findViewById(R.id.qfq_popwindow_mult_tv);
        bottomBtn = (Button) findViewById(R.id.qfq_popwindow_bottom_btn);
        closeBtnRl = (RelativeLayout) findViewById(R.id.qfq_popwindow_close_rl);
        countIv = (ImageView) findViewById(R.id.qfq_popwindow_close_iv);
        countTv = (TextView) findViewById(R.id.qfq_popwindow_count_tv);

        adContainerFl = findViewById(R.id.qfq_popwindow_ad_container);
        adBackgroundFl = findViewById(R.id.qfq_popwindow_ad_bg_fl);

        topRl.setOnClickListener(this);
        bottomBtn.setOnClickListener(this);
        closeBtnRl.setOnClickListener(this);

    }

    private void bindData() {
        // The extra must be present, because every later step reads the model without a null
        // check.
        model = (QFQPopWindowModel) getIntent().getSerializableExtra("PopWindowModel");
        titleTv.setText(model.title);
        // With hasReward 1, a number animates over one second between a prefix and a postfix cut
        // from the reward string. For example, rewardCount "+100" and rewardUnit "coins" give
        // countStr "+100 coins", prefix "+", postfix " coins" and number "100".
        if (model.hasReward == 1) {
            descTv.setDuration(1000);
            String countStr = model.rewardCount + " " + model.rewardUnit;
            if (countStr.startsWith("+")) {
                descTv.setPrefixString(countStr.subSequence(0, 1).toString());
            }
            // The postfix length counts the unit plus its leading space, so it matches exactly the
            // " unit" tail appended above.
            int last = (" " + model.rewardUnit).length();
            descTv.setPostfixString(countStr.subSequence(countStr.length() - last, countStr.length()).toString());

            // The number is rewardCount with a leading "+" removed, since the prefix already shows
            // it.
            countStr = model.rewardCount;
            if (countStr.startsWith("+")) {
                countStr = countStr.substring(1, countStr.length());
            }

            descTv.setNumberString(countStr);
        } else {
            // Without a reward, the plain description is shown at 26sp in the reward colour.
            descTv.setTextSize(26);
            descTv.setTextColor(getResources().getColor(R.color.qfq_reward_text_color));
            descTv.setText(model.desc);
        }

        // The top row is 45 dp tall when top button info exists and gets height 0 otherwise; its
        // visibility is not set to GONE here.
        int topHeight = QFQDisplayUtil.dip2px(this, 45);
        if (model.topButtonInfo != null) {
            topRl.setVisibility(View.VISIBLE);
            topTv.setText(model.topButtonInfo.text);
            // A multiplier shows, for example, as " X2", and only when multipleCount is positive.
            if (model.topButtonInfo.multipleCount > 0) {
                multTv.setVisibility(View.VISIBLE);
                multTv.setText(" X" + model.topButtonInfo.multipleCount);
            } else {
                multTv.setVisibility(View.GONE);
            }
        } else {
            topHeight = 0;
        }
        ViewGroup.LayoutParams topParams = topRl.getLayoutParams();
        topParams.height = topHeight;
        topRl.setLayoutParams(topParams);

        if (model.bottomButtonInfo != null) {
            bottomBtn.setVisibility(View.VISIBLE);
            bottomBtn.setText(model.bottomButtonInfo.text);
        } else {
            bottomBtn.setVisibility(View.GONE);
        }

        // The close area shows only when visible is 1. With hasTimer 1 the countdown reveals the
        // icon; otherwise the icon shows at once.
        if (model.closeButton.visible == 1) {
            closeBtnRl.setVisibility(View.VISIBLE);

            if (model.closeButton.hasTimer == 1) {
                closeBtnRl.setVisibility(View.VISIBLE);
                countDownTimer.start();
            } else {
                closeBtnRl.setVisibility(View.VISIBLE);
                countIv.setVisibility(View.VISIBLE);
            }
        } else {
            closeBtnRl.setVisibility(View.GONE);
        }

        // The bottom button is passed to initAd only when its data is "triggerad"; in that case
        // onClick does not forward that data as a message.
        if (model.bottomButtonInfo != null && "triggerad".equals(model.bottomButtonInfo.data)) {
            initAd(model.adCode, 90, adContainerFl, bottomBtn, adBackgroundFl);
        } else {
            initAd(model.adCode, 90, adContainerFl, null, adBackgroundFl);
        }

        // Without a non-empty fromUrl no notification name is set, so sendMessage drops every
        // button message.
        if (model.fromUrl != null && !model.fromUrl.equals("")) {
            mNotificationName = QFQMD5Util.md5(model.fromUrl);
        }
    }

    private void registerListener() {
        // Any message body on this key closes the window; the body itself is ignored.
        QFQNotifyMessageManager.getInstance().addListener("notification_popwindow_finish", new QFQNotifyMessageListener() {
            @Override
            public void receiveMessage(String messageBody) {
                finishAction();
            }
        });
    }

    private void finishAction() {
        finish();
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and closes with the fade animation.
        finishAction();
    }

    @Override
    public void onClick(View v) {
        // Each view forwards its own button's data. The close area sends closeButton.data but does
        // not itself finish the window.
        int id = v.getId();
        if (id == R.id.qfq_popwindow_top_rl) {
            sendMessage(model.topButtonInfo.data);
        } else if (id == R.id.qfq_popwindow_bottom_btn) {
            if (!model.bottomButtonInfo.data.equals("triggerad")) {
                sendMessage(model.bottomButtonInfo.data);
            }
        } else if (id == R.id.qfq_popwindow_close_rl) {
            sendMessage(model.closeButton.data);
        }
    }

    private void sendMessage(String data) {
        // A null or empty name means there is no receiver, so the message is dropped.
        if (mNotificationName == null || mNotificationName.equals("")) {
            return;
        }
        QFQNotifyMessageManager.getInstance().sendNotifyMessage(mNotificationName, data);
    }
}
