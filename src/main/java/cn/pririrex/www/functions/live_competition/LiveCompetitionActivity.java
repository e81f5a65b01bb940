/*
 * Runs one live quiz room: onCreate opens a QaSocketClient for the intent's room id, handing it
 * this activity as listener, and fills the revive-card and online counters. Room events that touch
 * views move onto the main thread with runOnUiThread and mostly open a new dialog, which replaces
 * currentDialog. Answers arrive from QuestionDialogFragment through sendStatus and go out over the
 * same client; a result dialog reports back through onLoadTop or onLoadBottom. onRoomFinish hands
 * the final result to EventBus subscribers and closes the screen.
 */
package cn.pririrex.www.functions.live_competition;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.events.AnswerHolder;
import cn.pririrex.www.entities.dati.EmptyModel;
import cn.pririrex.www.entities.dati.LiveChatItem;
import cn.pririrex.www.entities.dati.OnlineChat;
import cn.pririrex.www.entities.dati.Pagination;
import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.entities.dati.RankChartInfo;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

public class LiveCompetitionActivity extends BaseActivity implements QaEventListener, AnswerListener, ListLoadListener {

    /**
     * Latest dialog shown; only this one is dismissed in onDestroy, earlier ones are not tracked.
     */
    private BaseDialogFragment currentDialog;
    private String roomId;
    private QaSocketClient chatClient;
    /** The player's revive cards, as the room shows them. */
    private int cardsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_competition);

        ImageView commentImageView = (ImageView) findViewById(R.id.commentButton);
        applyStatusBarPadding(R.id.root);

        commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDialog = new QuetionDialogForResultFragment();
                currentDialog.show(getSupportFragmentManager(), currentDialog.getTag());
            }
        });

        // The launching intent must carry extras; a missing roomId becomes an empty string and the
        // online count defaults to 0.
        roomId = getIntent().getExtras().getString("roomId","");
        int onLineNumber = getIntent().getExtras().getInt("onlineCount",0);
        chatClient = new QaSocketClient(this, roomId);
        // Taken once from the manager's user info; afterwards only onLoadTop changes it, one card
        // at a time.
        cardsCount = LiveCompetitionManager.getInstance().getUserInfo().getCardsCount();
        aq.id(R.id.rebornCard).text("复活卡 " + cardsCount);

        aq.id(R.id.userCount).text("" + onLineNumber);
    }

    @Override
    public void onChatMessage(LiveChatItem liveChatItem) {

    }

    @Override
    public void onMessageRemoved(int id) {

    }

    @Override
    public void onRoomFinish(final Pagination result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The final result travels in an AnswerHolder on the default EventBus, posted
                // before finish().
                AnswerHolder answerHolder = new AnswerHolder();
                answerHolder.setAnswer(result);
                EventBus.getDefault().post(answerHolder);
                finish();
            }
        });
    }

    @Override
    public void onRoomEnter(final OnlineChat onlineChat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The online count and the whole chat list are replaced from the entry snapshot,
                // with a fresh adapter built on each entry.
                aq.id(R.id.userCount).text("" + onlineChat.getOnlineCount());
                ((RecyclerView) aq.id(R.id.recyclerView).getView()).setAdapter(new LiveCompetitionChatAdapter(onlineChat.getChat(), getApplicationContext()));
            }
        });
    }

    @Override
    public void onRoomState(EmptyModel emptyModel) {

    }

    @Override
    public void onQuestion(final QuestionModel questionBundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // t 0 is a question: zg true gives the answerable dialog wired to sendStatus,
                // false the read-only one; t 1 is a result wired to onLoadTop and onLoadBottom.
                switch (questionBundle.getT()) {
                    case 0:
                        if(questionBundle.isZg()) {
                            currentDialog = new QuestionDialogFragment();
                            ((QuestionDialogFragment)currentDialog).setAnswerListener(LiveCompetitionActivity.this);
                        }
                        else{
                            currentDialog = new QuestionDialogForUnselectableFragment();
                        }
                        break;
                    case 1:
                        currentDialog = new QuetionDialogForResultFragment();
                        ((QuetionDialogForResultFragment)currentDialog).setResultListener(LiveCompetitionActivity.this);
                        break;
                }
                Bundle bundle = new Bundle();
                // Every dialog reads its model from this key, so the name must match the
                // fragments' getSerializable calls.
                bundle.putSerializable("questionBundle", questionBundle);
                currentDialog.setArguments(bundle);
                currentDialog.show(getSupportFragmentManager(), currentDialog.getTag());
            }
        });
    }

    @Override
    public void onAnswerResponse(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void onRankChart(final RankChartInfo result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentDialog = new RankingDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionBundle", result);
                currentDialog.setArguments(bundle);
                currentDialog.show(getSupportFragmentManager(), currentDialog.getTag());
            }
        });
    }

    @Override
    public void onQuestionResult(final QuestionModel resultBundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the t 1 branch of onQuestion, no result listener is set, so this dialog
                // closes itself without opening a revive or failure dialog.
                currentDialog = new QuetionDialogForResultFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionBundle", resultBundle);
                currentDialog.setArguments(bundle);
                currentDialog.show(getSupportFragmentManager(), currentDialog.getTag());
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, allowing state loss since the instance state may
        // already be saved.
        if(currentDialog != null)
            currentDialog.dismissAllowingStateLoss();
        super.onDestroy();
        if(chatClient != null){
            chatClient.disconnect();
            chatClient = null;
        }
    }

    @Override
    public void sendStatus(int index,int onlineCount) {
        // Builds the answer message: rid is the room, i the chosen option 0 to 2, oi the second
        // argument; e.g. room "r1", option 1, count 0 sends {"rid":"r1","i":1,"oi":0}.
        JsonObject json = new JsonObject();
        json.addProperty("rid", roomId);
        json.addProperty("i", index);
        json.addProperty("oi", onlineCount);

        // chatClient is null after onDestroy, so this must only be called while the activity is
        // alive.
        this.chatClient.submitAnswer(json);
    }

    @Override
    public void onLoadTop() {
        // The wrong answer used a revive card: the room shows one card fewer.
        aq.id(R.id.rebornCard).text("复活卡 " + --cardsCount);
        currentDialog = new RebornCardDialogFragment();
        // The result calls back 1 s after it closes itself, possibly with the app in the background.
        getSupportFragmentManager().beginTransaction().add(currentDialog, currentDialog.getTag()).commitAllowingStateLoss();

    }

    @Override
    public void onLoadBottom() {
        currentDialog = new FailureDialogFragment();
        // The result calls back 1 s after it closes itself, possibly with the app in the background.
        getSupportFragmentManager().beginTransaction().add(currentDialog, currentDialog.getTag()).commitAllowingStateLoss();

    }
}
