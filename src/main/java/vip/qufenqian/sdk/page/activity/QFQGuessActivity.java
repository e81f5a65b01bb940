/*
 * Runs a big-or-small card guessing game with four bonus boxes that unlock as guesses are used.
 * onCreate shows a loading dialog, wires the views and deals a random left card. initData then
 * fetches the game state into pokerInfo, which every later step reads and which each guess
 * response overwrites in place. A guess sends the left card and the choice, flips the right card
 * to the number the server returned, and may animate a box whose threshold was just reached. Two
 * seconds later it opens QFQLuckpanRewardActivity with the result. The first box is claimed
 * straight from the server; the others go through a reward dialog started for result, and the
 * claim is sent from onActivityResult.
 */
package vip.qufenqian.sdk.page.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import org.json.JSONObject;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.deliver.QFQCustomRewardModel;
import vip.qufenqian.sdk.page.model.deliver.QFQNormalRewardModel;
import vip.qufenqian.sdk.page.model.request.QFQReqGuessPokerAdditional;
import vip.qufenqian.sdk.page.model.request.QFQReqGuessPokerDo;
import vip.qufenqian.sdk.page.model.request.QFQReqOnlyCommon;
import vip.qufenqian.sdk.page.model.response.QFQAdditional;
import vip.qufenqian.sdk.page.model.response.QFQResGuessPoker;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.utils.QFQStatusBarUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;
import vip.qufenqian.sdk.page.view.QFQNormalLoadingView;

/**
 * 猜大小游戏页面
 */

public class QFQGuessActivity extends QFQBaseActivity implements View.OnClickListener{
    /**
     * These are the two faces of the right card that showPokerAnimation rotates in and out. backIV
     * gets the server's card image after each guess.
     */
    private ImageView backIV, frontIV;
    private ImageView leftPokerIV;  //左边的扑克
    private Button bigBtn, smallBtn;
    private TextView remainTV;

    private TextView box1TV, box2TV, box3TV, box4TV;

    private ImageView box1IV, box2IV, box3IV, box4IV;

    /**
     * Loaded once in setAnimators and reused for every flip; showPokerAnimation only swaps their
     * targets.
     */
    private AnimatorSet mRightOutAnimatorSet, mLeftInAnimatorSet;    //动画

    /**
     * Set by onClick just before additionalBoxOnClick. The claim request copies it when sent, so
     * its response animates the box that was claimed.
     */
    private int additionIndex;  //0:58下标 1:108  2:188  3:288

    /**
     * Holds the game state from the server: remaining and allowed guesses, the drawn number, the
     * win flag and the bonus box list. It is null until initData's response arrives.
     */
    private QFQResGuessPoker pokerInfo;

    /**
     * The current left card, from 2 to 12, sent as the number in each guess request.
     */
    private int leftNumber;

    /**
     * Request code for the reward dialog opened by additionalBoxOnClick; onActivityResult checks
     * it before sending the claim.
     */
    public final static int ADDITION_REWARD = 19016;   //看完视频-额外奖励


    /**
     * Created lazily by showLoading and reused for every request.
     */
    private QFQNormalLoadingView mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QFQStatusBarUtil.setColor(this, 0x23ACFF, 20);
        setContentView(R.layout.qfq_activity_guess);

        // The loading view is hidden when initData finishes. Any failure there also closes the
        // page.
        showLoading();

        initView();

        initData();
    }

    /**
     * Must run before initData's response arrives, because the response handlers write to these
     * views. It also deals the first left card.
     */
    private void initView() {

        bigBtn = findViewById(R.id.qfq_guess_big_btn);
        smallBtn = findViewById(R.id.qfq_guess_small_btn);
        frontIV = (ImageView) findViewById(R.id.qfq_guess_front_iv);
        remainTV = (TextView) findViewById(R.id.qfq_time_count_tv);
        backIV = (ImageView) findViewById(R.id.qfq_guess_back_iv);
        leftPokerIV = (ImageView) findViewById(R.id.qfq_guess_left_iv);
        box1IV = (ImageView) findViewById(R.id.qfq_guess_box1);
        box2IV = (ImageView) findViewById(R.id.qfq_guess_box2);
        box3IV = (ImageView) findViewById(R.id.qfq_guess_box3);
        box4IV = (ImageView) findViewById(R.id.qfq_guess_box4);

        box1TV = (TextView) findViewById(R.id.qfq_guess_box1_tv);
        box2TV = (TextView) findViewById(R.id.qfq_guess_box2_tv);
        box3TV = (TextView) findViewById(R.id.qfq_guess_box3_tv);
        box4TV = (TextView) findViewById(R.id.qfq_guess_box4_tv);

        box1IV.setOnClickListener(this);
        box2IV.setOnClickListener(this);
        box3IV.setOnClickListener(this);
        box4IV.setOnClickListener(this);

        bigBtn.setOnClickListener(this);
        smallBtn.setOnClickListener(this);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QFQGuessActivity.this.finish();
            }
        });

        setAnimators(); //设置动画

        setCameraDistance();    //设置视距

        updateLeftPoker();  //随机一个左边的牌展示
    }

    /**
     * 设置动画资源
     */
    private void setAnimators() {
        // Targets are left unset here; showPokerAnimation assigns frontIV and backIV to the two
        // sets before each start.
        mRightOutAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.qfq_anim_right_out);
        mLeftInAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.qfq_anim_left_in);

        mRightOutAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });
        mLeftInAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });
    }

    /**
     * 设置视距
     */
    private void setCameraDistance() {
        // Camera distance is in pixels, so it is scaled by screen density; at density 3 this gives
        // 48000. A distant camera keeps the card from looking stretched by perspective while it
        // rotates.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;

        frontIV.setCameraDistance(scale);
        backIV.setCameraDistance(scale);
    }

    @Override
    public void onClick(View view) {
        // Big sends guess 1 and small sends 0. The four boxes map to indexes 0 to 3 in layout
        // order.
        int id = view.getId();
        if (id == R.id.qfq_guess_big_btn) {
            guessAction(true);
        } else if (id == R.id.qfq_guess_small_btn) {
            guessAction(false);
        } else if (id == R.id.qfq_guess_box1) {
            additionIndex = 0;
            additionalBoxOnClick();
        } else if (id == R.id.qfq_guess_box2) {
            additionIndex = 1;
            additionalBoxOnClick();
        } else if (id == R.id.qfq_guess_box3) {
            additionIndex = 2;
            additionalBoxOnClick();
        } else if (id == R.id.qfq_guess_box4) {
            additionIndex = 3;
            additionalBoxOnClick();
        }
    }

    /**
     * 猜大小
     */
    private void guessAction(boolean isBig) {
        // Stops here without a request when the server has reported no guesses left; the toast
        // says today's tries are used up.
        if (pokerInfo.getModel().getRemain() == 0) {
            QFQToastUtil.show(this, "今天次数已经用完");
            return;
        }
        showLoading();
        QFQReqGuessPokerDo req = new QFQReqGuessPokerDo();
        // The server receives the choice together with the left card currently shown.
        req.setGuess(isBig ? 1 : 0);
        req.setNumber(leftNumber);
        QFQVolleyApiManager.getInstance().postGuesspokerdo(req, new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleGuessResult(response);
            }
            public void handleGuessResult(JSONObject response) {
                // Parses into the existing pokerInfo, so remain, number and win now reflect this
                // guess. Box enable states are recomputed before the result UI, so a threshold
                // reached by this guess is clickable right away.
                pokerInfo.jsonObjToJavaBean(response);
                //点击额外奖励次数更新
                updateAdditionalBoxClickEnableState();
                updateGuessResult();

                hideLoading();
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                // On failure the loading dialog is hidden and the state is left as it was, so the
                // user can guess again.
                hideLoading();
                QFQToastUtil.show(QFQGuessActivity.this, "操作失败");
            }
        });
    }

    /**
     * 获取随机的左边扑克牌的数字, [2,12]
     */
    private int getLeftCardNumber() {
        Random rand = new Random();
        // nextInt(11) yields 0 to 10, and adding 2 gives 2 to 12, which updateLeftPoker turns into
        // a qfq_poker_N image name.
        int ran = rand.nextInt(11) + 2;

        return ran;
    }

    /**
     * 获取扑克的信息, box额外奖励的信息
     */
    private void initData() {
        QFQReqOnlyCommon req = new QFQReqOnlyCommon();
        QFQVolleyApiManager.getInstance().getGuesspoker(req, new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleInitResult(response);
            }

            public void handleInitResult(JSONObject response) {
                // pokerInfo is created fresh here. A response without a model is treated as a
                // network error and closes the page, so the setup in the else branch can read the
                // model.
                pokerInfo = new QFQResGuessPoker();
                pokerInfo.jsonObjToJavaBean(response);
                if (pokerInfo.getModel() == null) {
                    QFQToastUtil.show(QFQGuessActivity.this, "网络错误");
                    hideLoading();
                    QFQGuessActivity.this.finish();
                } else {
                    // Order: box enable states first, then box labels and images, then the
                    // remaining-count text.
                    updateAdditionalBoxClickEnableState();
                    setupBoxUI();
                    updateRemainState();

                    hideLoading();
                }
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                // A request error closes the page without a toast.
                hideLoading();
                QFQGuessActivity.this.finish();
            }
        });
    }

    /**
     * 更新剩余状态
     */
    private void updateRemainState() {
        String str = "剩余次数：" + pokerInfo.getModel().getRemain();
        // The prefix 剩余次数： is five characters long, so the span from index 5 to the end colors
        // only the count. For example, a remain of 7 gives a string of length 6, and the span
        // covers index 5 alone.
        int end = str.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(250, 254, 0));
        sb.setSpan(redSpan, 5, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使用构造好的SpannableStringBuilder对象setText

        remainTV.setText(sb);
    }

    /**
     * 设置4个箱子的文字和背景
     */
    private void setupBoxUI() {
        // Assumes the model list has at least four entries in box order. Each label is the box's
        // threshold followed by 次奖励. The image is qfq_box_0000 when opened is 0, and otherwise
        // qfq_box_0004, the frame the opening animation ends on.
        box1TV.setText(pokerInfo.getModel().getList().get(0).getAdditionalName() + "次奖励");
        box2TV.setText(pokerInfo.getModel().getList().get(1).getAdditionalName() + "次奖励");
        box3TV.setText(pokerInfo.getModel().getList().get(2).getAdditionalName() + "次奖励");
        box4TV.setText(pokerInfo.getModel().getList().get(3).getAdditionalName() + "次奖励");

        if (pokerInfo.getModel().getList().get(0).getOpened() == 0) {
            box1IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box1IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0004));
        }
        if (pokerInfo.getModel().getList().get(1).getOpened() == 0) {
            box2IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box2IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0004));
        }
        if (pokerInfo.getModel().getList().get(2).getOpened() == 0) {
            box3IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box3IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0004));
        }
        if (pokerInfo.getModel().getList().get(3).getOpened() == 0) {
            box4IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0000));
        } else {
            box4IV.setBackground(QFQGuessActivity.this.getResources().getDrawable(R.mipmap.qfq_box_0004));
        }
    }

    /**
     * 正反面动画
     *
     * @param isBackSide true = 正面 & false = 反面
     */
    private void showPokerAnimation(boolean isBackSide) {
        // With false, the front rotates out and the back rotates in, revealing the server's card.
        // With true, the roles are reversed and the front shows again.
        if (isBackSide) {
            mLeftInAnimatorSet.setTarget(frontIV);
            mRightOutAnimatorSet.setTarget(backIV);
        } else {
            mRightOutAnimatorSet.setTarget(frontIV);
            mLeftInAnimatorSet.setTarget(backIV);
        }
        mRightOutAnimatorSet.start();
        mLeftInAnimatorSet.start();
    }

    /**
     * 显示box开的动画
     *
     * @param boxIndex 0:第一个箱子, 1:第二个箱子, 2:第三个箱子, 3:第四个箱子
     * @param opened   是否打开了箱子, true = 打开了  & false = 没有打开
     */
    private void showBoxAnimation(int boxIndex, boolean opened) {
        // An index outside 0 to 3 leaves boxIV null, and nothing happens.
        ImageView boxIV = null;
        if (boxIndex == 0) {
            boxIV = box1IV;
        } else if (boxIndex == 1) {
            boxIV = box2IV;
        } else if (boxIndex == 2) {
            boxIV = box3IV;
        } else if (boxIndex == 3) {
            boxIV = box4IV;
        }
        if (boxIV != null) {
            // Stops any running box animation first. When the background is not an
            // AnimationDrawable, the cast throws, the exception is ignored, and the background set
            // below replaces it.
            try {
                ((AnimationDrawable)boxIV.getBackground()).stop();
                boxIV.setBackground(null);
            }catch (Exception e){

            }
            // repeatTime is the number of extra passes over frames 0 to 3, so an unopened box
            // animates far longer than an opening one.
            int repeatTime = 4;
            if (!opened) {
                repeatTime = 50;
            }
            AnimationDrawable anim = new AnimationDrawable();
            int allPic = 4;
            if (opened) {
                allPic = 5;
            }
            int count = 0;
            // When i reaches 3 and passes remain, i is set to -1, so the loop restarts at frame 0.
            // Unopened: 51 passes of 4 frames give 204 frames of 100 ms, about 20.4 s, ending on
            // frame 3. Opened: 5 passes give 20 frames, then frame 4 is added once, for 21 frames
            // or 2.1 s, ending on qfq_box_0004.
            for (int i = 0; i < allPic; i++) {
                int resourceId = QFQGuessActivity.this.getResources().getIdentifier("qfq_box_000" + i, "mipmap", getPackageName());
                anim.addFrame(QFQGuessActivity.this.getResources().getDrawable(resourceId), 100);
                if (i == 3) {
                    if (count < repeatTime) {
                        count++;
                        i = i - 4;
                    }
                }
            }
            // One-shot, so the box stays on the last frame once the animation finishes.
            anim.setOneShot(true);
            boxIV.setBackground(anim);
            anim.start();
        }
    }

    /**
     * 更新猜大小的结果
     */
    private void updateGuessResult() {
        // Called only after a guess response has been parsed into pokerInfo.
        updateRemainState();

        //给背面添加图片
        int resourceId = QFQGuessActivity.this.getResources().getIdentifier("qfq_poker_" + pokerInfo.getModel().getNumber(), "mipmap", getPackageName());
        backIV.setImageResource(resourceId);

        showPokerAnimation(false);

        // getAdditionalBoxIndex returns -1 when this guess reached no box threshold, and
        // handleAdditionalBox then skips the animation.
        handleAdditionalBox(getAdditionalBoxIndex());

        //2秒之后跳转到下一个界面
        Handler handler = new Handler();
        // Both delays count from now: the card flips back and the result dialog opens at 2 s, and
        // a new left card is dealt at 3 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPokerAnimation(true);
                Intent intent = new Intent(QFQGuessActivity.this, QFQLuckpanRewardActivity.class);
                intent.putExtra("Luckpan_Selected", pokerInfo);
                // Luckpan_Dl_Reward is true only when the model reports win == 1; a null state or
                // any other value passes false.
                if (pokerInfo == null || pokerInfo.getModel() == null || pokerInfo.getModel().getWin() != 1) {
                    intent.putExtra("Luckpan_Dl_Reward", false);
                } else {
                    intent.putExtra("Luckpan_Dl_Reward", true);
                }
                QFQGuessActivity.this.startActivity(intent);
            }
        }, 2000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLeftPoker();
            }
        }, 3000);
    }

    /**
     * 更新左边的扑克图片
     */
    private void updateLeftPoker() {
        // The stored number is what the next guess sends. It changes only here: at start-up and 3
        // s after each result.
        leftNumber = getLeftCardNumber();
        int resourceId = QFQGuessActivity.this.getResources().getIdentifier("qfq_poker_" + leftNumber, "mipmap", getPackageName());
        leftPokerIV.setImageResource(resourceId);
    }

    /**
     * 获取额外奖励箱子的坐标, 0:第一个箱子, 1:第二个箱子, 2:第三个箱子, 3:第四个箱子
     */
    private int getAdditionalBoxIndex() {
        // clickTime is the number of guesses used, limit minus remain. It is compared with each
        // box's threshold from the last box down, so the highest matching box is returned. For
        // example, limit 10 and remain 7 give 3, so a box whose threshold is 3 is returned. The
        // result is -1 when limit is not positive, the list is missing or not exactly four items,
        // or no threshold equals the count.
        int limit = pokerInfo.getModel().getLimit();
        int remain = pokerInfo.getModel().getRemain();
        if (limit > 0 && pokerInfo.getModel().getList() != null && pokerInfo.getModel().getList().size() == 4) {
            int clickTime = limit - remain;
            if (clickTime == pokerInfo.getModel().getList().get(3).getAdditionalName()) {
                return 3;
            } else if (clickTime == pokerInfo.getModel().getList().get(2).getAdditionalName()) {
                return 2;
            } else if (clickTime == pokerInfo.getModel().getList().get(1).getAdditionalName()) {
                return 1;
            } else if (clickTime == pokerInfo.getModel().getList().get(0).getAdditionalName()) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 更新额外奖励箱子的点击状态, 根据猜大小的次数来更新是否允许点击
     */
    private void updateAdditionalBoxClickEnableState() {
        //4个箱子的点击事件更新
        if (pokerInfo != null) {
            // A box becomes clickable once the guesses used reach its threshold and it has not
            // been opened; otherwise it is disabled. It must run after every parse, because the
            // flag is kept on the list items.
            int clickTime = pokerInfo.getModel().getLimit() - pokerInfo.getModel().getRemain();
            for (int i = 0; i < pokerInfo.getModel().getList().size(); i++) {
                QFQAdditional item = pokerInfo.getModel().getList().get(i);
                if (item.getAdditionalName() <= clickTime && item.getOpened() == 0) {
                    item.setClickEanble(true);
                } else {
                    item.setClickEanble(false);
                }
            }
        }
    }

    /**
     * 点击额外奖励的箱子----第一个箱子是不弹出任务框的, 后面的箱子需要跳出任务框
     */
    private void additionalBoxOnClick() {
        // Does nothing unless the tapped box is currently enabled. The first box is claimed
        // immediately; the others go through the reward dialog first.
        if (pokerInfo != null && pokerInfo.getModel().getList().get(additionIndex).isClickEanble()) {
            if (additionIndex == 0) {
                additionRewardRequest();
            } else {

                QFQCustomRewardModel customRewardModel = new QFQCustomRewardModel();
                customRewardModel.setTitle("欢乐猜大小");
                // The coin shown in the dialog is fixed by index: box 1 gives 108, box 2 gives 188
                // and box 3 gives 288.
                int money;
                if (additionIndex == 0) {
                    money = 58;
                } else if (additionIndex == 1) {
                    money = 108;
                } else if (additionIndex == 2) {
                    money = 188;
                } else if (additionIndex == 3) {
                    money = 288;
                } else {
                    money = 58;
                }
                customRewardModel.setCoin(money);
                customRewardModel.setActiveString("看视频领取");
                customRewardModel.setInActiveString("放弃");
                customRewardModel.setAdCode("guesspoker_additional_feed");

                Intent intent = new Intent();
                intent.setClass(this, QFQLuckpanRewardActivity.class);
                intent.putExtra("Luckpan_Dl_Reward", true);
                intent.putExtra("Luckpan_Selected", customRewardModel);
                // The result comes back in onActivityResult under ADDITION_REWARD, where the claim
                // request is sent.
                startActivityForResult(intent, ADDITION_REWARD);
            }
        }
    }

    /**
     * 展示额外奖励的框框
     */
    private void showAdditionalTip(final int coin) {
        Handler handler = new Handler();
        // The reward dialog opens after 2 s, about the 2.1 s the opening box animation takes when
        // started just before.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QFQNormalRewardModel normalRewardModel = new QFQNormalRewardModel();
                normalRewardModel.setTitle("欢乐猜大小");
                normalRewardModel.setCoin(coin);
                Intent intent = new Intent(QFQGuessActivity.this, QFQLuckpanRewardActivity.class);
                intent.putExtra("Luckpan_Dl_Reward", false);
                intent.putExtra("Luckpan_Selected", normalRewardModel);
                QFQGuessActivity.this.startActivity(intent);
            }
        }, 2000);
    }

    /**
     * 处理额外奖励
     */
    private void handleAdditionalBox(int boxIndex) {
        // Plays the long unopened animation on the box whose threshold was just reached. The box
        // is marked opened only after a successful claim.
        if (boxIndex >= 0) {
            showBoxAnimation(boxIndex, false);
        }
    }

    /**
     * 加载条显示
     */
    private void showLoading() {
        // Built once with setCancelable(false) and reused for every later request.
        if (mLoadingView == null) {
            mLoadingView = new QFQNormalLoadingView.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .create();
        }

        mLoadingView.show();
    }

    /**
     * 加载条隐藏
     */
    private void hideLoading() {
        // Expects showLoading to have run first; onCreate calls it before any request.
        mLoadingView.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The claim is sent only when the reward dialog returns result code 0 (RESULT_CANCELED);
        // back or giving up returns 100.
        if (requestCode == ADDITION_REWARD && resultCode == 0) {

            additionRewardRequest();
        }
    }

    /**
     * 额外奖励
     */
    private void additionRewardRequest() {
        final QFQAdditional additional = pokerInfo.getModel().getList().get(additionIndex);
        final int boxIndex = additionIndex;

        QFQReqGuessPokerAdditional req = new QFQReqGuessPokerAdditional();
        // The request sends the box's threshold as times, not its index.
        req.setTimes(additional.getAdditionalName());

        QFQVolleyApiManager.getInstance().postGuesspokerAdditional(req, new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleAdditionalRewardResult(response);
            }
            public void handleAdditionalRewardResult(JSONObject response) {
                // Success is judged by a model object that contains coin; any other response
                // leaves the box unchanged and shows nothing. On success, the box plays its
                // opening animation, is marked opened and disabled locally, and the coin amount is
                // shown.
                JSONObject jsonObject = response.optJSONObject("model");
                if (jsonObject != null && jsonObject.has("coin")) {
                    showBoxAnimation(boxIndex, true);
                    additional.setOpened(1);
                    additional.setClickEanble(false);
                    int coin = jsonObject.optInt("coin");
                    showAdditionalTip(coin);
                }
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                // A failed claim leaves the box enabled, so it can be tapped again.
                QFQToastUtil.show(QFQGuessActivity.this, "操作失败");
            }
        });
    }
}
