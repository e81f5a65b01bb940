/*
 * Shows the reward dialog that follows a lucky-wheel spin, a poker guess, a check-in, a plain
 * reward, a reading reward or a custom reward. initLayout picks the case from the class of the
 * "Luckpan_Selected" extra, stores it in type, fills the matching model field and sets the texts.
 * Tapping the top bar opens an ad or video activity and sets isDoubleReward. When the activity
 * resumes, that flag makes awardMultiple report the doubling to the server and redraw the coin
 * figure through jbDisplayLogic. The bottom button and the close button pick an exit route for
 * each type.
 */
package vip.qufenqian.sdk.page.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQLuckpanBaseActivity;
import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.deliver.QFQCustomRewardModel;
import vip.qufenqian.sdk.page.model.deliver.QFQNormalRewardModel;
import vip.qufenqian.sdk.page.model.request.QFQLuckpanMultiple;
import vip.qufenqian.sdk.page.model.request.QFQReqGuessPokerMultiple;
import vip.qufenqian.sdk.page.model.request.QFQReqPunchMutiple;
import vip.qufenqian.sdk.page.model.response.QFQResBaseInfo;
import vip.qufenqian.sdk.page.model.response.QFQResBookRead;
import vip.qufenqian.sdk.page.model.response.QFQResGuessPoker;
import vip.qufenqian.sdk.page.model.response.QFQResLuckpanInfo;
import vip.qufenqian.sdk.page.model.response.QFQResPunchInfo;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.view.QFQNumberAnimTextView;

/**
 * 普通奖励
 * 抽奖奖励
 */
public class QFQLuckpanRewardActivity extends QFQLuckpanBaseActivity implements View.OnClickListener {
    /**
     * Doubling bar at the top of the dialog. It is 45dp tall when shown and collapsed to height 0
     * to hide it. onResume collapses it while a doubling is being claimed, and the error listeners
     * in awardMultiple restore it so the user can try again.
     */
    private RelativeLayout qfqLuckpanRewardRl;

    private TextView rewardContentTv;
    private TextView rewardTitleTv;
    /**
     * Animated coin display. jbDisplayLogic splits its text into a fixed prefix, a number and a
     * fixed suffix.
     */
    private QFQNumberAnimTextView qfqLuckpanDialogTopTv;

    private int type; //0:抽奖奖励  1:竞猜奖励  2:签到奖励  3:普通奖励 4:阅读奖励 5:自定义奖励
    /**
     * Filled only on the check-in doubling path, from more.id. It stays 0 when that chain is null,
     * and it is sent as a string extra.
     */
    private int actionId;

    private TextView multipleTv; //多倍值

    /**
     * Deserialized from the intent. Its runtime class alone decides type, so only the one model
     * field below that matches type is ever assigned.
     */
    private QFQResBaseInfo baseInfo;
    private QFQResLuckpanInfo.ResLuckpanModel resLuckpanModel;
    private QFQResLuckpanInfo.ResLuckpanListModel resLuckpanListModel;
    private QFQResGuessPoker.ResGuessPokerModel resGuessPokerModel;
    private QFQNormalRewardModel rewardModel;
    private QFQCustomRewardModel customRewardModel;

    private QFQResPunchInfo.ResPunchModel resPunchModel;

    /**
     * Registered only for the reading reward (type 4). onDestroy unregisters it when it is
     * non-null.
     */
    private ReadCoinReceiver readCoinReceive;
    /**
     * Set after a tap on the doubling bar and read in onResume to tell a return from the ad
     * activity apart from any other resume. onResume and the read-reward listeners clear it.
     */
    private boolean isDoubleReward;

    //倒计时
    private RelativeLayout closeBtnRl;
    private ImageView countdownIv;
    private TextView countDownTv;
    /**
     * Counts 4000 ms in 1000 ms steps before the close button is enabled. It is started only for
     * types 2 and 3. The cast binds before the division, so for example 2990 ms shows "2". A tick
     * under 1000 ms gives 0 and takes the same enable path as onFinish.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int millisLeft = (int) millisUntilFinished / 1000;
            if (millisLeft > 0) {
                countDownTv.setText("" + millisLeft);
                countdownIv.setVisibility(View.GONE);
            } else {
                countDownTv.setText("");
                countdownIv.setVisibility(View.VISIBLE);
                closeBtnRl.setEnabled(true);
            }
        }

        @Override
        public void onFinish() {
            // Repeats the zero-tick branch so the close button is enabled even if no tick reached
            // 0.
            countDownTv.setText("");
            countdownIv.setVisibility(View.VISIBLE);
            closeBtnRl.setEnabled(true);
        }
    };
    /**
     * Replaced by ReadCoinReceiver when a new reading total arrives, so the "today" figure can
     * change while the dialog is open.
     */
    private QFQResBookRead.ResBookReadModel resBookReadModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out); //淡入淡出动画
        setContentView(R.layout.qfq_activity_reward);

        initLayout();

        // initLayout must run first, because type is only known once it has run. The close control
        // was disabled there, so the countdown is the only thing that enables it.
        if (type == 2 || type == 3) {
            closeBtnRl.setVisibility(View.VISIBLE);
            countDownTimer.start();
        }
    }

    private void initLayout() {
        Intent intent = getIntent();
        // When the extra is missing the bar is shown (default true). When it is false the bar is
        // collapsed to height 0 instead of being hidden.
        boolean isDl = intent.getBooleanExtra("Luckpan_Dl_Reward", true); //是否展示底栏
        baseInfo = (QFQResBaseInfo) intent.getSerializableExtra("Luckpan_Selected");

        qfqLuckpanRewardRl  = (RelativeLayout) findViewById(R.id.qfq_luckpan_reward_rl);
        qfqLuckpanRewardRl.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = qfqLuckpanRewardRl.getLayoutParams();
        if (isDl) {
            layoutParams.height = QFQDisplayUtil.dip2px(this, 45);
        } else {
            layoutParams.height = 0;
        }
        qfqLuckpanRewardRl.setLayoutParams(layoutParams);

        rewardTitleTv = (TextView) findViewById(R.id.reward_title_tv);
        rewardContentTv = (TextView) findViewById(R.id.qfq_luckpan_dl_tv);

        adBackgroundFl = (FrameLayout) findViewById(R.id.qfq_reward_ad_fl);

        luckpanContinueRewardBtn = (Button) findViewById(R.id.luckpan_continue_reward_btn);
        luckpanContinueRewardBtn.setOnClickListener(this);

        multipleTv = (TextView) findViewById(R.id.multipleTv);
        qfqLuckpanDialogTopTv = (QFQNumberAnimTextView) findViewById(R.id.qfq_luckpan_dialog_top_tv);

        lucypanAdContainer = (FrameLayout) findViewById(R.id.lucypan_ad_container);

        //倒计时关闭
        closeBtnRl = (RelativeLayout) findViewById(R.id.closeBtnRl);
        countdownIv= (ImageView) findViewById(R.id.countdownIv);
        countDownTv = (TextView) findViewById(R.id.countDownTv);
        // Disabled here so a tap does nothing until the countdown ends. For types other than 2 and
        // 3 it is never enabled by this class.
        closeBtnRl.setEnabled(false);
        closeBtnRl.setOnClickListener(this);

        if (baseInfo instanceof QFQResLuckpanInfo) { //抽奖
            type = 0;
            // Every branch calls the inherited initAd with a string code and 90. The plain-reward
            // branch may call it twice.
            initAd("turnable_gift_coin_feed", 90);

            resLuckpanModel = ((QFQResLuckpanInfo) baseInfo).getModel();

            rewardTitleTv.setText(" " + resLuckpanModel.getTitle() + " ");
            rewardContentTv.setText("奖励翻倍");

            luckpanContinueRewardBtn.setText("继续抽奖");

            // luckyid counts from 1, so luckyid 3 selects list index 2. The multiple shown next
            // comes from that entry.
            resLuckpanListModel = resLuckpanModel.getList().get(resLuckpanModel.getLuckyid() - 1);
            multipleTv.setText(" X" + resLuckpanListModel.getMultiple());

            //底部按钮类型
            int baseType = 1;
            if (resLuckpanModel.getContinuebutton() != null) {
                baseType = resLuckpanModel.getContinuebutton().getType();
            }
            if (baseType == 2) {
                isExit = false;
            }

            if (resLuckpanModel.getContinuebutton() != null) {
                luckpanContinueRewardBtn.setText(resLuckpanModel.getContinuebutton().getTitle());
            }

        } else if (baseInfo instanceof QFQResGuessPoker) { //竞猜
            type = 1;

            resGuessPokerModel = ((QFQResGuessPoker) baseInfo).getModel();

            // A losing guess returns early. jbDisplayLogic is then never called, so the top text
            // stays "没有中奖" instead of showing an animated coin count.
            if (resGuessPokerModel.getWin() == 0) { //未中将
                initAd("guesspoker_continue_feed", 90);

                qfqLuckpanDialogTopTv.setTextSize(26);
                qfqLuckpanDialogTopTv.setTextColor(getResources().getColor(R.color.qfq_reward_text_color));

                rewardTitleTv.setText(" 竞猜错误 ");
                qfqLuckpanDialogTopTv.setText("没有中奖");

                luckpanContinueRewardBtn.setText("继续竞猜");

                return;
            }

            initAd("guesspoker_gift_coin_feed", 90);

            multipleTv.setVisibility(View.GONE);

            rewardTitleTv.setText(" " + resGuessPokerModel.getTitle() + " ");
            rewardContentTv.setText("奖励翻倍");

            //底部按钮类型
            int baseType = 1;
            if (resGuessPokerModel.getContinuebutton() != null) {
                baseType = resGuessPokerModel.getContinuebutton().getType();
            }
            if (baseType == 2) {
                isExit = false;
            }

            if (resGuessPokerModel.getContinuebutton() != null) {
                luckpanContinueRewardBtn.setText(resGuessPokerModel.getContinuebutton().getTitle());
            }
        } else if (baseInfo instanceof QFQResPunchInfo) { //签到
            type= 2;
            initAd("welcome_feed", 90);

            resPunchModel = ((QFQResPunchInfo) baseInfo).getModel();


            multipleTv.setVisibility(View.GONE);

            rewardTitleTv.setText(" "+resPunchModel.getTitle()+" ");
            rewardContentTv.setText("立即翻倍");

            luckpanContinueRewardBtn.setText("更多赚钱任务");

        } else if (baseInfo instanceof QFQNormalRewardModel) {
            type= 3;
            initAd("home_getreward_feed",90);
            rewardModel = (QFQNormalRewardModel) baseInfo;

            // This may replace the home_getreward_feed call above with a game-specific ad code,
            // chosen by an exact title match.
            if ("欢乐猜大小".equals(rewardModel.getTitle())) {
                initAd("guesspoker_additional_feed", 90);
            } else if ("天天抽豪礼".equals(rewardModel.getTitle())) {
                initAd("turnable_additional_feed", 90);
            }

            multipleTv.setVisibility(View.GONE);

            rewardTitleTv.setText(" "+rewardModel.getTitle()+" ");

            luckpanContinueRewardBtn.setText("立即查看");
            // Plain rewards always turn isExit off, whatever the server sends.
            isExit = false;

        } else if (baseInfo instanceof QFQResBookRead) {
            type = 4;
            initAd("app_readpage_feed", 90);
            resBookReadModel = ((QFQResBookRead) baseInfo).getModel();

            multipleTv.setVisibility(View.GONE);

            rewardTitleTv.setText(" 今日已获得 ");
            rewardContentTv.setText("看视频得38金币");

            luckpanContinueRewardBtn.setText("看视频免广告");

            // Another app can push a new reading total through this local broadcast. The receiver
            // stores the new model and redraws the coin figure.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("THIRD_APP_TO_QFQ_SDK_READCOIN_BROASTRECEIVE");
            readCoinReceive = new ReadCoinReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(readCoinReceive, intentFilter);

        } else if (baseInfo instanceof QFQCustomRewardModel) { //自定义奖励
            type = 5;

            customRewardModel = (QFQCustomRewardModel) baseInfo;
            // The custom model supplies its own ad code and both button texts. Nothing else here
            // is fixed for this type.
            initAd(customRewardModel.getAdCode(), 90);

            multipleTv.setVisibility(View.GONE);
            rewardTitleTv.setText(" " + customRewardModel.getTitle() + " ");

            rewardContentTv.setText(customRewardModel.getActiveString());
            luckpanContinueRewardBtn.setText(customRewardModel.getInActiveString());
        }

        // Runs for every type except a losing guess, which returned earlier. For an unknown
        // baseInfo class, type stays 0, and resLuckpanListModel is then null here.
        jbDisplayLogic(type);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qfq_luckpan_reward_rl) { //翻倍
            // The check-in doubling first asks the server for a task id and only then opens the
            // ad. The other types open their ad right away.
            if (type == 2) { //签到奖励
                int tempId = 0;
                // tempid and actionId are taken only when the whole more.task chain exists.
                // Otherwise the request is sent with tempid 0.
                if (resPunchModel != null && resPunchModel.getMore() != null && resPunchModel.getMore().getTask() != null) {
                    tempId = resPunchModel.getMore().getTask().getTempid();
                    actionId = resPunchModel.getMore().getId();
                }

                QFQReqPunchMutiple punchMutiple = new QFQReqPunchMutiple();
                punchMutiple.setTempid(tempId);

                QFQVolleyApiManager.getInstance().postPunchCardMultiple(punchMutiple, new QFQResponse.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handlePunchMultipleResult((JSONObject)response);
                    }

                    public void handlePunchMultipleResult(JSONObject json) {
                        if (json != null) {
                            // A response without a "model" object does nothing, so the dialog
                            // stays open with the doubling flag already set.
                            if (json.optJSONObject("model") != null) {

                                int id = json.optJSONObject("model").optInt("taskid");

                                // finish() before startActivity still launches the ad. This dialog
                                // closes instead of waiting to be resumed, so onResume's doubling
                                // does not run for this path.
                                finish();
                                Intent intent = new Intent();
                                intent.putExtra("actionId", actionId + "");
                                intent.putExtra("taskId", id + "");

                                // Only "welcome_fullscreen" picks the full-screen ad. Both other
                                // branches open the reward video with codeId "welcome_reward".
                                if (resPunchModel.getMore() != null && "welcome_fullscreen".equals(resPunchModel.getMore().getMultipleadcode())) {
                                    intent.putExtra("codeId", "welcome_fullscreen");
                                    intent.setClass(QFQLuckpanRewardActivity.this, QFQFullScreenAdActivity.class);
                                } else if (resPunchModel.getMore() != null && "welcome_reward".equals(resPunchModel.getMore().getMultipleadcode())) {
                                    intent.putExtra("codeId", "welcome_reward");
                                    intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                                } else {
                                    intent.putExtra("codeId", "welcome_reward");
                                    intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                                }

                                startActivity(intent);
                            }
                        }
                    }
                }, new QFQResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(QFQVolleyError error) {

                    }
                });
            } else if (type == 1) { //竞猜奖励
                // An ad code that matches neither value opens nothing. isDoubleReward is still set
                // below.
                if ("guesspoker_gift_coin_reward".equals(resGuessPokerModel.getMultipleadcode())) {
                    Intent intent = new Intent();
                    intent.putExtra("codeId", "guesspoker_gift_coin_reward");
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                    startActivity(intent);
                } else if ("guesspoker_gift_coin_fullscreen".equals(resGuessPokerModel.getMultipleadcode())) {
                    Intent intent = new Intent();
                    intent.putExtra("codeId", "guesspoker_gift_coin_fullscreen");
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQFullScreenAdActivity.class);
                    startActivity(intent);
                }
            } else if (type == 0) { //抽奖
                if ("turnable_gift_coin_reward".equals(resLuckpanModel.getMultipleadcode())) {
                    Intent intent = new Intent();
                    intent.putExtra("codeId", "turnable_gift_coin_reward");
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                    startActivity(intent);
                } else if ("turnable_gift_coin_fullscreen".equals(resLuckpanModel.getMultipleadcode())) {
                    Intent intent = new Intent();
                    intent.putExtra("codeId", "turnable_gift_coin_fullscreen");
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQFullScreenAdActivity.class);
                    startActivity(intent);
                }
            } else if (type == 4) { //阅读奖励
                // This path runs only when the whole more.task chain exists. It is captured in a
                // final local so the listener can use it.
                if (resBookReadModel != null && resBookReadModel.getMore() != null && resBookReadModel.getMore().getTask() != null) {

                    QFQReqPunchMutiple punchMutiple = new QFQReqPunchMutiple();
                    punchMutiple.setTempid(resBookReadModel.getMore().getTask().getTempid());

                    final int bookActionId = resBookReadModel.getMore().getId();
                    QFQVolleyApiManager.getInstance().postPunchCardMultiple(punchMutiple, new QFQResponse.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleReadBookMultipleResult((JSONObject)response);
                        }

                        public void handleReadBookMultipleResult(JSONObject result) {
                            if (result != null && result.optJSONObject("model") != null) {

                                int id = result.optJSONObject("model").optInt("taskid");

                                Intent intent = new Intent();
                                intent.putExtra("codeId", "app_readpage_reward");
                                intent.putExtra("actionId", bookActionId+"");
                                intent.putExtra("taskId", id + "");
                                intent.putExtra("from", "readbook-gold");
                                // The task's coin value is passed to the video activity as
                                // "readBookCoin", together with from="readbook-gold".
                                intent.putExtra("readBookCoin", resBookReadModel.getMore().getTask().getCoin());

                                intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                                startActivity(intent);

                                // The read path clears the flag on success and on error, so the
                                // doubling in onResume does not run for this request.
                                isDoubleReward = false;
                            }
                        }
                    }, new QFQResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(QFQVolleyError error) {
                            isDoubleReward = false;
                        }
                    });
                }
            } else if (type == 5) {
                Intent intent = new Intent();

                // Only these two titles set a codeId. For any other title the video starts with no
                // codeId extra.
                if ("欢乐猜大小".equals(customRewardModel.getTitle())) {
                    intent.putExtra("codeId", "guesspoker_additional_reward");
                } else if ("天天抽豪礼".equals(customRewardModel.getTitle())) {
                    intent.putExtra("codeId", "turnable_additional_reward");
                }

                intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                startActivity(intent);
            } else {
                // Reached by plain rewards (type 3) and any other type value, with codeId
                // "reward".
                Intent intent = new Intent();
                intent.putExtra("codeId", "reward");
                intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                startActivity(intent);
            }

            // This runs right after every branch above starts its ad or request. The asynchronous
            // listeners of types 2 and 4 may change it again when they run.
            isDoubleReward = true;
        } else if (v.getId() == R.id.luckpan_continue_reward_btn) { //底部按钮
            if (type == 2) { //签到奖励
                // The check-in exit always leaves for the wheel screen, whatever the
                // continue-button type.
                finish(); //出口
                overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

                Intent intent = new Intent();
                intent.setClass(QFQLuckpanRewardActivity.this, QFQLuckpanActivity.class);
                startActivity(intent);
            } else if (type == 0) { //抽奖奖励
                int baseType = 1;
                if (resLuckpanModel.getContinuebutton() != null) {
                    baseType = resLuckpanModel.getContinuebutton().getType();
                }

                // Once a doubling has been claimed, the button always acts as type 1, the
                // "continue" route. This matches the "继续抽奖" label set in awardMultiple.
                if (isDoubleReward) {
                    baseType= 1;
                }

                if (baseType == 1) { //继续抽奖
                    // finishActivity closes an activity this one started with that request code,
                    // then this dialog closes too. Types 2 and 3 only close this dialog, and type
                    // 3 also starts a reward video with no codeId.
                    finishActivity(QFQLuckpanActivity.LUCKPAN_REWARD_NORMAL_REQUESTCODE);

                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
                } else if (baseType == 2) {
                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
                } else if (baseType == 3) { //观看视频激励广告位
                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

                    Intent intent = new Intent();
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                    startActivity(intent);
                }
            } else if (type == 1) { //竞猜奖励
                // A losing guess ignores the continue-button type. It always closes and opens the
                // banner page with codeId "guesspoker_noway_banner".
                if (resGuessPokerModel.getWin() == 0) { //未中奖
                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

                    Intent intent = new Intent();
                    intent.putExtra("codeId", "guesspoker_noway_banner");
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQPageAdV2Activity.class);
                    startActivity(intent);

                    return;
                }

                int baseType = 1;
                if (resGuessPokerModel.getContinuebutton() != null) {
                    baseType = resGuessPokerModel.getContinuebutton().getType();
                }

                if (isDoubleReward) {
                    baseType= 1;
                }

                if (baseType == 1) { //继续抽奖
                    finishActivity(QFQLuckpanActivity.LUCKPAN_REWARD_NORMAL_REQUESTCODE);

                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
                } else if (baseType == 2) {
                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
                } else if (baseType == 3) { //观看视频激励广告位
                    finish(); //出口
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);

                    Intent intent = new Intent();
                    intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                    startActivity(intent);
                }
            } else if (type == 3) { //普通奖励
                finish(); //出口
                overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
            } else if (type == 4) {
                // The reading reward's bottom button does not close the dialog. It opens a video
                // with from="readbook-free".
                Intent intent = new Intent();
                intent.putExtra("codeId", "app_readpage_reward");
                intent.putExtra("from", "readbook-free");
                intent.setClass(QFQLuckpanRewardActivity.this, QFQRewardVideoAdActivity.class);
                startActivity(intent);
            } else if (type == 5) {
                // Result 100 is set before finish so the caller receives it.
                setResult(100);
                finish(); //出口
                overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
            }

        } else if (v.getId() == R.id.closeBtnRl) {
            finish(); //出口
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is true only after a tap on the bar, so the doubling is claimed when the user comes
        // back from the ad activity. The flag is cleared after awardMultiple, which can still read
        // it as true.
        if (isDoubleReward) {
            ViewGroup.LayoutParams layoutParams = qfqLuckpanRewardRl.getLayoutParams();
            layoutParams.height = 0;

            qfqLuckpanRewardRl.setLayoutParams(layoutParams);

            awardMultiple(type);

            isDoubleReward = false;
        }
    }

    /**
     * 显示逻辑
     */
    private void jbDisplayLogic(int type) {
        String coin = "";
        String title = "金币";

        if(type==0){ //抽奖奖励
            coin = resLuckpanListModel.getCoin();
            title = resLuckpanListModel.getTitle();
        } else if(type==1){ //竞猜奖励
            coin = ""+resGuessPokerModel.getCoin();
        } else if(type==2){ //签到奖励
            coin = ""+resPunchModel.getCoin();
        } else if (type==3) { //普通奖励
            coin = ""+rewardModel.getCoin();
        } else if (type == 4) {
            // The reading reward shows today's total and not a single payout, so ReadCoinReceiver
            // can update it later.
            coin = "" + resBookReadModel.getToday();
        } else if (type == 5) { //自定义奖励
            coin = "" + customRewardModel.getCoin();
        }

        qfqLuckpanDialogTopTv.setDuration(1000);

        String jbContent = "+"+coin+" "+title;

        if (type == 5) {
            // The custom reward uses a space instead of "+", so the one-character prefix cut below
            // becomes a blank.
            jbContent = " "+coin+" "+title;
        }

        qfqLuckpanDialogTopTv.setPrefixString(jbContent.subSequence(0, 1).toString());
        // The suffix is cut by length from the end, so it always equals " " + title, whatever the
        // coin string is.
        qfqLuckpanDialogTopTv.setPostfixString(jbContent.subSequence(jbContent.length() - (" "+title).length(), jbContent.length()).toString());
        qfqLuckpanDialogTopTv.setNumberString(coin);
    }

    @Override
    public void onBackPressed() {
        // Result code 100 marks a back-press exit, as does giving up a custom reward (type 5).
        // Other exits here set no result.
        setResult(100);
        finish();
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    /**
     * Runs from onResume after the ad has been shown. Types 0 and 1 post the doubling with the
     * model's multiplecode and redraw from the reply, type 2 only redraws, and type 5 closes.
     * Types 3 and 4 have no branch, so only the bar collapse in onResume applies to them.
     */
    private void awardMultiple(int type) {
        if (type == 0) { //抽奖奖励
            QFQLuckpanMultiple luckpanMultiple = new QFQLuckpanMultiple();
            luckpanMultiple.setLuckyid(resLuckpanModel.getLuckyid());
            luckpanMultiple.setMultiplecode(resLuckpanModel.getMultiplecode());

            QFQVolleyApiManager.getInstance().postLuckpanMultip(luckpanMultiple, new QFQResponse.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleLuckpanMultipleResult((JSONObject) response);
                }

                public void handleLuckpanMultipleResult(JSONObject json) {
                    awardMultipleSuccess(json);
                }
            }, new QFQResponse.ErrorListener() {
                @Override
                public void onErrorResponse(QFQVolleyError error) {
                    ViewGroup.LayoutParams layoutParams = qfqLuckpanRewardRl.getLayoutParams();
                    layoutParams.height = QFQDisplayUtil.dip2px(QFQLuckpanRewardActivity.this, 45);
                    qfqLuckpanRewardRl.setLayoutParams(layoutParams);
                }
            });

            // These lines run as soon as the request is posted, without waiting for the reply.
            luckpanContinueRewardBtn.setText("继续抽奖");

            // This is true here because onResume clears the flag only after this method returns.
            // The inherited isExit is turned back on, bindData runs, and the click listener is set
            // again.
            if (isDoubleReward) {
                isExit = true;
                bindData();

                luckpanContinueRewardBtn.setOnClickListener(this);
            }
        } else if (type == 1) { //竞猜奖励
            QFQReqGuessPokerMultiple guessPokerMultiple = new QFQReqGuessPokerMultiple();
            guessPokerMultiple.setMultiplecode(resGuessPokerModel.getMultiplecode());

            QFQVolleyApiManager.getInstance().postGuessPokerMultiple(guessPokerMultiple, new QFQResponse.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleGuessPokerMultipleResult((JSONObject) response);
                }

                public void handleGuessPokerMultipleResult(JSONObject json) {
                    awardMultipleSuccess(json);
                }
            }, new QFQResponse.ErrorListener() {
                @Override
                public void onErrorResponse(QFQVolleyError error) {
                    ViewGroup.LayoutParams layoutParams = qfqLuckpanRewardRl.getLayoutParams();
                    layoutParams.height = QFQDisplayUtil.dip2px(QFQLuckpanRewardActivity.this, 45);
                    qfqLuckpanRewardRl.setLayoutParams(layoutParams);
                }
            });

            luckpanContinueRewardBtn.setText("继续竞猜");

            if (isDoubleReward) {
                isExit = true;
                bindData();

                luckpanContinueRewardBtn.setOnClickListener(this);
            }

        } else if (type == 2) { //签到奖励
            jbDisplayLogic(type);
        } else if (type == 5) { //自定义奖励
            if ("欢乐猜大小".equals(customRewardModel.getTitle())) {
                // Both known titles close the activity started with request code 19016. For other
                // titles only this dialog closes.
                finishActivity(19016);
            } else if ("天天抽豪礼".equals(customRewardModel.getTitle())) {
                finishActivity(19016);
            }

            finish();
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        }
    }

    /**
     * Reads "model.coin" from the reply. optInt gives 0 when the field is missing. The value is
     * written back into the model, so jbDisplayLogic shows the doubled amount, for example "+200
     * 金币". A reply without "model" changes nothing.
     */
    private void awardMultipleSuccess(JSONObject json) {
        JSONObject jsonObject = json.optJSONObject("model");
        if (jsonObject != null) {
            int coin = jsonObject.optInt("coin");

            if (type == 0) {
                resLuckpanListModel.setCoin(""+coin);
            } else if (type == 1) {
                resGuessPokerModel.setCoin(coin);
            }

            jbDisplayLogic(type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops ticks from touching the close views after the activity is gone.
        countDownTimer.cancel();

        if (readCoinReceive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(readCoinReceive);
        }
    }

    private class ReadCoinReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a QFQResBookRead under "READCOIN_INFO". The new model replaces the stored
            // one, then the figure is redrawn with the current type.
            QFQResBookRead resBookRead = (QFQResBookRead) intent.getSerializableExtra("READCOIN_INFO");
            resBookReadModel = resBookRead.getModel();

            jbDisplayLogic(type);
        }
    }
}
