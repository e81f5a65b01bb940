/*
 * Runs a daily lucky-wheel page. It loads the wheel's setup from the server, downloads each prize
 * icon and reveals the wheel once every icon has arrived. Each spin posts a draw request, re-reads
 * the returned state, spins to the returned slot and, when the spin ends, opens the activity for
 * that prize's action. Four bonus boxes unlock as the day's draw count reaches each box's
 * threshold, and claiming one posts a separate request. While the auto switch is on, coming back
 * from a prize screen with result code 0 starts the next spin, and the shared `resLuckpanInfo` is
 * replaced on every server response.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQLuckpanBaseActivity;
import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.deliver.QFQCustomRewardModel;
import vip.qufenqian.sdk.page.model.deliver.QFQNormalRewardModel;
import vip.qufenqian.sdk.page.model.request.QFQLuckpanAdditional;
import vip.qufenqian.sdk.page.model.request.QFQReqOnlyCommon;
import vip.qufenqian.sdk.page.model.response.QFQAdditional;
import vip.qufenqian.sdk.page.model.response.QFQResLuckpanInfo;
import vip.qufenqian.sdk.page.outer.network.volley.QFQRequestQueue;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQImageLoader;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQVolley;
import vip.qufenqian.sdk.page.utils.QFQBitmapCacheUtil;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.utils.QFQStatusBarUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;
import vip.qufenqian.sdk.page.view.LuckPan.QFQLuckPanLayout;
import vip.qufenqian.sdk.page.view.LuckPan.QFQRotatePan;
import vip.qufenqian.sdk.page.view.QFQLoadingView;

public class QFQLuckpanActivity extends QFQLuckpanBaseActivity implements View.OnClickListener, QFQLuckPanLayout.AnimationEndListener {

    /**
     * Set by the back icon and by onBackPressed, so a spin that ends after the user leaves does
     * not re-enable the button or open a prize screen.
     */
    private boolean isPageExit;
    private ImageView luckpan_switch;
    /**
     * Auto-spin toggle, on by default: onActivityResult starts the next spin only while it is
     * true.
     */
    private boolean     isSwitchOn                 = true;
    public static final int ADDITION_REWARD      = 19016;
    /**
     * Box position from 0 to 3, written by onClick just before additionalBoxOnClick and read again
     * in additionRewardRequest and its response callback.
     */
    private             int additionIndex        = 0;

    /**
     * Counts prize icons loaded in the current handleLuckpanData pass. It is reset to 0 at the
     * start of each pass, and the wheel is shown only when it equals the list size.
     */
    private AtomicInteger bitmapLoadLength          = new AtomicInteger(0);
    private TextView      panTitle;
    private TextView      panDownNum;

    private ImageView goLuckpan;
    private QFQRequestQueue      queue;
    private QFQResLuckpanInfo    resLuckpanInfo;
    private QFQImageLoader   imageLoader;
    /**
     * While true, every icon callback (re)starts the go button's frame animation. The first tap on
     * go stops it and clears the flag for good.
     */
    private boolean          isGoAnim                   = true;
    private AnimationDrawable animationDrawable;
    private QFQLuckPanLayout     luckPanLayout;

    private QFQRotatePan    rotatePan;
    private QFQLoadingView  loadingView;
    private ScrollView      scrollView;
    private RelativeLayout  containRl;
    private RelativeLayout  luckpanRl;
    private LinearLayout qfq_extra_ll_01;
    private LinearLayout qfq_extra_ll_02;
    private LinearLayout qfq_extra_ll_03;
    private LinearLayout qfq_extra_ll_04;

    private ImageView box1IV;
    private ImageView box2IV;
    private ImageView box3IV;
    private ImageView box4IV;

    private TextView box1TV;
    private TextView box2TV;
    private TextView box3TV;
    private TextView box4TV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_luckpan);
        // Paints the status bar in the page's red; the second argument is handed to the utility
        // unchanged.
        QFQStatusBarUtil.setColor(this, 0xED4942, 20);
        containRl = findViewById(R.id.containRl);
        scrollView = findViewById(R.id.scrollView);

        luckpanRl = findViewById(R.id.luckpanRl);
        panTitle = findViewById(R.id.panTitle);
        panDownNum = findViewById(R.id.panDownNum);
        goLuckpan = findViewById(R.id.go);

        qfq_extra_ll_01 = findViewById(R.id.qfq_extra_ll_01);
        qfq_extra_ll_02 = findViewById(R.id.qfq_extra_ll_02);
        qfq_extra_ll_03 = findViewById(R.id.qfq_extra_ll_03);
        qfq_extra_ll_04 = findViewById(R.id.qfq_extra_ll_04);

        qfq_extra_ll_01.setOnClickListener(this);
        qfq_extra_ll_02.setOnClickListener(this);
        qfq_extra_ll_03.setOnClickListener(this);
        qfq_extra_ll_04.setOnClickListener(this);

        box1IV = findViewById(R.id.qfq_guess_box1);
        box2IV = findViewById(R.id.qfq_guess_box2);
        box3IV = findViewById(R.id.qfq_guess_box3);
        box4IV = findViewById(R.id.qfq_guess_box4);

        box1TV = findViewById(R.id.qfq_guess_box1_tv);
        box2TV = findViewById(R.id.qfq_guess_box2_tv);
        box3TV = findViewById(R.id.qfq_guess_box3_tv);
        box4TV = findViewById(R.id.qfq_guess_box4_tv);

        goLuckpan.setOnClickListener(this);
        luckPanLayout = findViewById(R.id.luckpan_layout);
        luckPanLayout.setAnimationEndListener(this);
        rotatePan = findViewById(R.id.rotatePan);
        queue = QFQVolley.newRequestQueue(getApplicationContext());
        imageLoader = new QFQImageLoader(queue, QFQBitmapCacheUtil.instance());

        luckpan_switch = findViewById(R.id.luckpan_switch);

        luckpan_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSwitchOn) {
                    luckpan_switch.setImageResource(R.mipmap.qfq_luckpan_switch_close);
                } else {
                    luckpan_switch.setImageResource(R.mipmap.qfq_luckpan_switch_open);
                }
                isSwitchOn = !isSwitchOn;
            }
        });

        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPageExit = true;
                finish();
            }
        });

        // `lucypanAdContainer` and `context` are inherited from the base activity, which uses the
        // container for the feed ad loaded in onResume.
        lucypanAdContainer = findViewById(R.id.lucypan_ad_container);
        loadingView = new QFQLoadingView(this);
        // The loading view fills `containRl` and sits centered. `containRl` is hidden, and the
        // scroll view shown, only after all icons have loaded.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        containRl.addView(loadingView, layoutParams);

        // Box widths must be set before data arrives so the row is laid out correctly on first
        // display.
        extraPayLayout();
        initData();
    }

    /**
     * Starts the loading animation and fetches the initial wheel state. Success fills the wheel
     * and the bonus-box labels; any error closes the page, because nothing can be shown without
     * this data.
     */
    private void initData() {
        loadingView.setLoadingAnimation(this);
        QFQReqOnlyCommon onlyCommon = new QFQReqOnlyCommon();
        QFQVolleyApiManager.getInstance().getLuckpanInit(onlyCommon, new QFQResponse.Listener() {
            @Override
            public void onResponse(Object response) {
                onLuckpanInit((JSONObject) response);
            }

            public void onLuckpanInit(JSONObject response) {
                handleLuckpanData(response);
                setupBoxUI();
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The go button starts a spin. Each of the four box containers records its position and
        // then tries to claim that box.
        if (v.getId() == R.id.go) {
            doLuckpan();
        } else if (v.getId() == R.id.qfq_extra_ll_01) {
            additionIndex = 0;
            additionalBoxOnClick();
        } else if (v.getId() == R.id.qfq_extra_ll_02) {
            additionIndex = 1;
            additionalBoxOnClick();
        } else if (v.getId() == R.id.qfq_extra_ll_03) {
            additionIndex = 2;
            additionalBoxOnClick();
        } else if (v.getId() == R.id.qfq_extra_ll_04) {
            additionIndex = 3;
            additionalBoxOnClick();
        }
    }

    /**
     * Stops the idle animation on the go button the first time, then either warns that no draws
     * remain or asks the server for a draw. With no data yet (`resLuckpanInfo` null) the draw is
     * still requested.
     */
    private void doLuckpan() {
        if (isGoAnim) {
            animationDrawable.stop();
            animationDrawable = null;
            isGoAnim = false;
        }
        // A remain of 0 or less means the daily limit is used up, so no request is sent and the
        // button stays enabled.
        if (resLuckpanInfo != null && resLuckpanInfo.getModel() != null && resLuckpanInfo.getModel().getRemain() <= 0) {
            QFQToastUtil.show(context, "您今天的抽奖次数已用完，请明天继续");
        } else {
            // The go button stays disabled until endAnimation runs or the request fails, so a
            // second spin cannot start while one is in progress.
            goLuckpan.setEnabled(false);
            QFQReqOnlyCommon onlyCommon = new QFQReqOnlyCommon();
            QFQVolleyApiManager.getInstance().postLuckpanResult(onlyCommon, new QFQResponse.Listener() {
                @Override
                public void onResponse(Object response) {
                    onLuckpanResult((JSONObject) response);
                }

                public void onLuckpanResult(JSONObject response) {
                    // The draw response carries the full updated state, so the wheel data,
                    // remaining count and box clickability are rebuilt from it before the spin
                    // starts.
                    handleLuckpanData(response);
                    int additionalBoxIndex = getAdditionalBoxIndex();
                    // A box whose threshold equals the new draw count gets the long shaking
                    // animation as a hint that it can now be opened.
                    handleAdditionalBox(additionalBoxIndex);
                    // The server's luckyid counts from 1 while wheel slots count from 0. For
                    // example, luckyid 3 spins to slot 2, and endAnimation later receives that
                    // slot as `selected`.
                    luckPanLayout.startRotate(resLuckpanInfo.getModel().getLuckyid() - 1);
                }
            }, new QFQResponse.ErrorListener() {
                @Override
                public void onErrorResponse(QFQVolleyError error) {
                    // On failure the button is re-enabled so the user can try again; no spin
                    // happens.
                    loadingView.stopLoadingAnimation();
                    goLuckpan.setEnabled(true);
                    QFQToastUtil.show(QFQLuckpanActivity.this.context, "服务正处于阻塞状态，稍后再抽奖吧");
                }
            });
        }
    }

    @SuppressWarnings("all")
    private void handleLuckpanData(JSONObject data) {
        resLuckpanInfo = new QFQResLuckpanInfo();
        resLuckpanInfo.jsonObjToJavaBean(data);
        panTitle.setText(resLuckpanInfo.getModel().getTitle());
        panDownNum.setText("剩余次数：" + resLuckpanInfo.getModel().getRemain());

        // 先按顺序放入图片地址，加载完成后替换为对应的图片
        final List images = new Vector<>();

        // Must be reset before any load starts, because cached images may answer at once and would
        // otherwise add to the previous pass's count.
        bitmapLoadLength.set(0);

        if (resLuckpanInfo != null && resLuckpanInfo.getModel() != null && resLuckpanInfo.getModel().getList() != null) {
            for (int i = 0; i < resLuckpanInfo.getModel().getList().size(); i++) {
                images.add(resLuckpanInfo.getModel().getList().get(i).getIco());
            }

            for (int i = 0; i < resLuckpanInfo.getModel().getList().size(); i++) {
                QFQResLuckpanInfo.ResLuckpanListModel listModel = resLuckpanInfo.getModel().getList().get(i);
                imageLoader.get(listModel.getIco(), new QFQImageLoader.ImageListener() {
                    @Override
                    public void onResponse(QFQImageLoader.ImageContainer response, boolean isCache) {
                        // Callbacks without a bitmap are ignored; only ones that carry an image
                        // count toward the total.
                        if (response.getBitmap() != null) {
                            // The URL is matched to its slot with indexOf. Once a slot holds a
                            // Bitmap it no longer matches, so two slots with the same URL are
                            // filled in list order. An unknown URL closes the page.
                            int indexOf = images.indexOf(response.getRequestUrl());
                            if (indexOf == -1) {
                                loadingView.stopLoadingAnimation();
                                finish();
                                return;
                            }
                            images.set(indexOf, response.getBitmap());
                            bitmapLoadLength.incrementAndGet();
                            // The wheel gets the images only when all have arrived. For a list of
                            // 8, the eighth successful callback calls setImages with 8 bitmaps in
                            // list order.
                            if (resLuckpanInfo.getModel().getList().size() == bitmapLoadLength.get()) {
                                rotatePan.setImages(images);
                                containRl.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                loadingView.stopLoadingAnimation();
                            }
                            if (isGoAnim) {
                                animationDrawable = (AnimationDrawable) goLuckpan.getDrawable();
                                animationDrawable.start();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(QFQVolleyError error) {
                        // A single icon failure closes the whole page, since the wheel cannot be
                        // drawn with a missing slot.
                        loadingView.stopLoadingAnimation();
                        finish();
                    }
                });
            }
            // Runs right after the loads are queued, not after they finish, because clickability
            // depends only on the counts and the opened flags.
            updateAdditionalBoxClickEnableState();
        }
    }

    @Override
    public void endAnimation(int selected) {
        if (!isPageExit)
        {
            goLuckpan.setEnabled(true);

            QFQResLuckpanInfo.ResLuckpanListModel model = resLuckpanInfo.getModel().getList().get(selected);

            if ("coin".equals(model.getAction())) {
                // A coin prize opens the reward dialog and passes it the whole draw state. When
                // that dialog returns with result 0 and the switch is on, the next spin starts.
                Intent luckpanReward = new Intent(this, QFQLuckpanRewardActivity.class);
                luckpanReward.putExtra("Luckpan_Dl_Reward", true);
                luckpanReward.putExtra("Luckpan_Selected", resLuckpanInfo);
                startActivityForResult(luckpanReward, LUCKPAN_REWARD_NORMAL_REQUESTCODE);
                return;
            }

            if ("video".equals(model.getAction())) {
                Intent intent = new Intent();
                // Each ad action passes its own ad code. All prize screens share the normal
                // request code, so every one of them can trigger auto-spin on return.
                intent.putExtra("codeId", "turnable_gift_reward");
                intent.putExtra("from", "Luckpan");
                intent.setClass(this, QFQRewardVideoAdActivity.class);
                startActivityForResult(intent, LUCKPAN_REWARD_NORMAL_REQUESTCODE);
                return;
            }

            if ("feed".equals(model.getAction())) {
                Intent intent = new Intent();
                intent.putExtra("codeId", "turnable_gift_banner");
                intent.putExtra("from", "Luckpan");
                intent.putExtra("CODE_TYPE", "banner");
                intent.setClass(QFQLuckpanActivity.this, QFQPageAdV2Activity.class);
                startActivityForResult(intent, LUCKPAN_REWARD_NORMAL_REQUESTCODE);
                return;
            }

            if ("url".equals(model.getAction())) {
                Intent intent = new Intent();
                intent.setClass(QFQLuckpanActivity.this, QFQPureWbActivity.class);
                intent.putExtra("AD_URL", model.getUrl());
                intent.putExtra("from", "Luckpan");
                startActivityForResult(intent, LUCKPAN_REWARD_NORMAL_REQUESTCODE);
                return;
            }

            if ("interaction".equals(model.getAction())) {
                Intent intent = new Intent();
                intent.putExtra("CODE_ID", "turnable_gift_interaction");
                intent.putExtra("from", "Luckpan");
                intent.setClass(this, QFQInteractionActivity.class);
                startActivityForResult(intent, LUCKPAN_REWARD_NORMAL_REQUESTCODE);
                return;
            }

        }
    }

    /**
     * 额外积分控件布局
     */
    private void extraPayLayout() {
        // Splits the screen width, minus 12 dp of margin on each side, into four equal box widths.
        // For example, 1080 px at density 3 gives (1080 − 2·36) / 4 = 252 px per box.
        int width = (QFQDisplayUtil.getScreenWidthPixels(context) - QFQDisplayUtil.dip2px(context, 12) * 2) / 4;
        ViewGroup.LayoutParams param1 = qfq_extra_ll_01.getLayoutParams();
        param1.width = width;
        qfq_extra_ll_01.setLayoutParams(param1);

        ViewGroup.LayoutParams param2 = qfq_extra_ll_02.getLayoutParams();
        param2.width = width;
        qfq_extra_ll_02.setLayoutParams(param2);

        ViewGroup.LayoutParams param3 = qfq_extra_ll_03.getLayoutParams();
        param3.width = width;
        qfq_extra_ll_03.setLayoutParams(param3);

        ViewGroup.LayoutParams param4 = qfq_extra_ll_04.getLayoutParams();
        param4.width = width;
        qfq_extra_ll_04.setLayoutParams(param4);
    }

    /**
     * @desc:额外奖励布局信息展示
     */
    private void setupBoxUI() {
        // Expects at least four bonus entries. Each label is the box's draw-count threshold
        // followed by the reward suffix.
        box1TV.setText(resLuckpanInfo.getModel().getAdditional().get(0).getAdditionalName() + "次奖励");
        box2TV.setText(resLuckpanInfo.getModel().getAdditional().get(1).getAdditionalName() + "次奖励");
        box3TV.setText(resLuckpanInfo.getModel().getAdditional().get(2).getAdditionalName() + "次奖励");
        box4TV.setText(resLuckpanInfo.getModel().getAdditional().get(3).getAdditionalName() + "次奖励");

        // An opened flag of 0 shows the closed chest frame (qfq_box_0000); any other value shows
        // the open chest frame (qfq_box_0004).
        if (resLuckpanInfo.getModel().getAdditional().get(0).getOpened() == 0) {
            box1IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box1IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0004));
        }

        if (resLuckpanInfo.getModel().getAdditional().get(1).getOpened() == 0) {
            box2IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box2IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0004));
        }

        if (resLuckpanInfo.getModel().getAdditional().get(2).getOpened() == 0) {
            box3IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box3IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0004));
        }

        if (resLuckpanInfo.getModel().getAdditional().get(3).getOpened() == 0) {
            box4IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box4IV.setBackground(getResources().getDrawable(R.mipmap.qfq_box_0004));
        }

    }

    /**
     * @desc:额外奖励展示控件动画
     */
    private void showBoxAnimation(int targetBox, boolean isend) {
        ImageView target = null;

        if (targetBox == 0) {
            target = box1IV;
        } else if (targetBox == 1) {
            target = box2IV;
        } else if (targetBox == 2) {
            target = box3IV;
        } else if (targetBox == 3) {
            target = box4IV;
        }
        if (target != null) {

            try {
                // Stops any animation already on the box. When the background is a plain drawable
                // the cast throws, and the empty catch lets the new animation start anyway.
                AnimationDrawable exAnimationDrawable = (AnimationDrawable) target.getBackground();
                exAnimationDrawable.stop();
                target.setBackground(null);
            } catch (Exception e) {
            }

            // `end` is the number of extra passes: 50 for the hint shake and 4 for the opening
            // shake.
            int end = 4;
            if (!isend) {
                end = 50;
            }

            AnimationDrawable animationDrawable = new AnimationDrawable();
            int imgCount = 4;
            if (isend) {
                imgCount = 5;
            }
            int addedCont = 0;
            // 前四帧循环播放 end 次，结束时再加上打开的一帧
            for (int i = 0; i < imgCount; i++) {
                int resId = getResources().getIdentifier("qfq_box_000" + i, "mipmap", getPackageName());
                animationDrawable.addFrame(getResources().getDrawable(resId), 100);
                // At frame 3 the index is set back to 0 and the loop increment moves it to 1, so
                // each repeat adds frames 1–3. With 100 ms per frame, the hint shake has 4 + 3·50
                // = 154 frames (15.4 s) and the opening has 4 + 3·4 + 1 = 17 frames (1.7 s).
                if (i == 3 && addedCont < end) {
                    addedCont++;
                    i = i - 3;
                }
            }

            // One-shot, so the last frame stays on screen: the open chest after opening, or frame
            // 3 after the hint shake.
            animationDrawable.setOneShot(true);
            target.setBackground(animationDrawable);
            animationDrawable.start();
        }
    }

    /**
     * @desc:根据已抽奖次数，计算对应的额外奖励
     * @return: -1 不显示额外奖励
     */
    private int getAdditionalBoxIndex() {

        // Draws used today are the daily limit minus what remains. The index of the box whose
        // threshold equals that number is returned, or -1 when none matches or there are not
        // exactly four boxes. For example, with limit 10, remain 5 and thresholds 1, 3, 5, 8, the
        // result is 2.
        int limitNum = resLuckpanInfo.getModel().getLimit();
        int remain = resLuckpanInfo.getModel().getRemain();
        if (limitNum > 0 && resLuckpanInfo.getModel().getAdditional() != null && resLuckpanInfo.getModel().getAdditional().size() == 4) {
            // 已抽奖次数
            int diff = limitNum - remain;
            // Checked from the last box down, so if two boxes share a threshold, the higher index
            // wins.
            if (diff == resLuckpanInfo.getModel().getAdditional().get(3).getAdditionalName()) {
                return 3;
            }

            if (diff == resLuckpanInfo.getModel().getAdditional().get(2).getAdditionalName()) {
                return 2;
            }

            if (diff == resLuckpanInfo.getModel().getAdditional().get(1).getAdditionalName()) {
                return 1;
            }

            if (diff == resLuckpanInfo.getModel().getAdditional().get(0).getAdditionalName()) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Marks each box claimable when its threshold is at most the draws used and it is not yet
     * opened. For example, with 5 draws used, boxes at 1, 3 and 5 are claimable unless already
     * opened, and the box at 8 is not.
     */
    private void updateAdditionalBoxClickEnableState() {
        if (resLuckpanInfo != null) {
            int limitNum = resLuckpanInfo.getModel().getLimit();
            int remain = resLuckpanInfo.getModel().getRemain();
            int doneNum = limitNum - remain;
            for (int i = 0; i < resLuckpanInfo.getModel().getAdditional().size(); i++) {
                QFQAdditional additional = resLuckpanInfo.getModel().getAdditional().get(i);
                if (additional.getAdditionalName() <= doneNum && additional.getOpened() == 0) { // 可以领取
                    additional.setClickEanble(true);
                } else {
                    additional.setClickEanble(false);
                }
            }
        }
    }

    private void additionalBoxOnClick() {
        // Taps on boxes that are not claimable do nothing.
        if (resLuckpanInfo != null && resLuckpanInfo.getModel().getAdditional().get(additionIndex).isClickEanble()) {
            // The first box is claimed at once. The other boxes first open a reward dialog
            // offering a video with a fixed coin amount per position, and the claim request is
            // sent only when that dialog returns result 0 to onActivityResult.
            if (additionIndex == 0) {
                additionRewardRequest();
            } else {
                QFQCustomRewardModel model = new QFQCustomRewardModel();
                model.setTitle("天天抽豪礼");
                int coin = 80;
                if (additionIndex == 0) {
                    coin = 80;
                } else if (additionIndex == 1) {
                    coin = 200;
                } else if (additionIndex == 2) {
                    coin = 400;
                } else if (additionIndex == 3) {
                    coin = 500;
                }
                model.setCoin(coin);
                model.setActiveString("看视频领取");
                model.setInActiveString("放弃");
                model.setAdCode("turnable_additional_feed");
                Intent intent = new Intent();
                intent.setClass(QFQLuckpanActivity.this, QFQLuckpanRewardActivity.class);
                intent.putExtra("Luckpan_Dl_Reward", true);
                intent.putExtra("Luckpan_Selected", model);
                startActivityForResult(intent, ADDITION_REWARD);
            }
        }
    }

    private void showAdditionalTip(final int coin) {

        // After a two-second delay, which outlasts the 1.7 s opening animation, a display-only
        // reward screen shows the coin amount granted. It is started without a request code, so it
        // does not trigger auto-spin.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                QFQNormalRewardModel model = new QFQNormalRewardModel();
                model.setTitle("天天抽豪礼");
                model.setCoin(coin);
                Intent luckpanReward = new Intent(QFQLuckpanActivity.this, QFQLuckpanRewardActivity.class);
                luckpanReward.putExtra("Luckpan_Dl_Reward", false);
                luckpanReward.putExtra("Luckpan_Selected", model);
                startActivity(luckpanReward);

            }
        }, 2000);

    }

    private void handleAdditionalBox(int additionalBoxIndex) {
        // -1 from getAdditionalBoxIndex means no box reached its threshold on this draw, so
        // nothing animates.
        if (additionalBoxIndex >= 0) {
            showBoxAnimation(additionalBoxIndex, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including each return from a prize screen, so the feed ad is
        // requested again each time.
        initAd("turnable_home_feed", 20);
    }

    private void additionRewardRequest() {
        // The box is captured when the request is sent, so the response updates that same object
        // even if `additionIndex` has changed since.
        final QFQAdditional additional = resLuckpanInfo.getModel().getAdditional().get(additionIndex);
        QFQLuckpanAdditional onlyCommon = new QFQLuckpanAdditional();
        // The box's draw-count threshold is sent as `times` to identify which box is being
        // claimed.
        onlyCommon.setTimes(additional.getAdditionalName());
        QFQVolleyApiManager.getInstance().postLuckpanAdditional(onlyCommon, new QFQResponse.Listener() {
            @Override
            public void onResponse(Object response) {
                onAdditionalReward((JSONObject) response);
            }

            public void onAdditionalReward(JSONObject response) {
                JSONObject model = response.optJSONObject("model");
                // Only a response with a `coin` field opens the box. Without one, the box stays
                // closed and claimable, and no message is shown.
                if (model != null && model.has("coin")) {
                    showBoxAnimation(additionIndex, true);
                    additional.setOpened(1);
                    additional.setClickEanble(false);
                    int coin = model.optInt("coin");
                    showAdditionalTip(coin);
                }
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                QFQToastUtil.show(QFQLuckpanActivity.this, "操作失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0 (Activity.RESULT_CANCELED) is acted on; other results fall through to
        // the superclass.
        if (resultCode == 0) {
            if (requestCode == LUCKPAN_REWARD_NORMAL_REQUESTCODE) {
                // Auto-spin: with the switch on, the next draw starts right away. doLuckpan still
                // refuses it when no draws remain.
                if (isSwitchOn) {
                    doLuckpan();
                }
            } else if (requestCode == LUCKPAN_REWARD_VIDEO_REQUESTCODE) {
                Intent luckpanReward = new Intent(this, QFQLuckpanRewardActivity.class);
                luckpanReward.putExtra("Luckpan_Dl_Reward", false);
                startActivityForResult(luckpanReward, LUCKPAN_REWARD_NORMAL_REQUESTCODE);
            } else if (requestCode == ADDITION_REWARD) {
                additionRewardRequest();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the superclass call, which only finishes the activity, so the flag is in place
        // before any later spin-end callback can run.
        isPageExit = true;
    }
}
