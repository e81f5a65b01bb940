/*
 * Shows the comment list for one topic and lets the user post a comment or a reply from a bottom
 * popup. Paging runs through the SwipeRefreshActivity base, which this class feeds with the first-
 * and next-page calls, handleData and hasMoreData. The topic id and the comment count come from
 * the intent extras. After a successful send, the count shown in the action bar goes up by one and
 * is posted on EventBus as a TitleHolder, and the first page is reloaded. A CommentItem event
 * posted on the bus sets the reply target and opens the popup in reply mode, so the activity
 * registers with the bus in onCreate and unregisters in onDestroy.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.entities.CommentList;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.events.CommentItem;
import cn.pririrex.www.events.TitleHolder;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommentPageActivity extends SwipeRefreshActivity {
    /**
     * topicId is part of every comment request; commentCount is kept as text and parsed as an
     * integer when a send succeeds.
     */
    private String topicId, commentCount;//话题id、评论数
    /**
     * Set only by onEventMainThread and only read in reply mode, so they keep the last reply
     * target after the popup closes.
     */
    private String replyId, replyUserName;//被回复的评论id、用户昵称
    /**
     * Shown when the popup opens and hidden by the popup's dismiss listener.
     */
    private FrameLayout maskLayout;
    private EditText commentEditText;//伪输入框
    /** Runs the delayed list reload after a comment is sent. */
    private final android.os.Handler handler = new android.os.Handler();

    /**
     * Starts from an empty CommentsAdapter, which handleData fills page by page.
     */
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maskLayout = (FrameLayout) findViewById(R.id.mask);
        // getExtras() must be non-null, so the activity has to be started with these extras;
        // comment_count must also hold an integer for the later increment.
        topicId = getIntent().getExtras().getString("topic_id");
        commentCount = getIntent().getExtras().getString("comment_count");
        commentEditText = (EditText) findViewById(R.id.commentActionBarEdt);
        commentEditText.setOnTouchListener(editTouchListener);
        // The shared bottom bar is reused here only as a comment entry, so its vote and share
        // buttons are hidden.
        aq.id(R.id.commentActionBarVoteBtn).visibility(View.GONE);
        aq.id(R.id.commentActionBarShareBtn).visibility(View.GONE);
        getSupportActionBar().setTitle(getString(R.string.comment) + "(" + commentCount + ")");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Needed for onEventMainThread to receive CommentItem events.
        EventBus.getDefault().register(this);
    }
    /**
     * Acts only on the finger lifting; down and move events return false and pass through, while
     * the up event is consumed and opens the popup in plain-comment mode.
     */
    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showCommentDialog(false);
                return true;
            }
            return false;
        }
    };

    /**
     * Builds a new popup on each call. isReplay decides whether the reply hint is shown and
     * whether replyId is sent.
     */
    public void showCommentDialog(final boolean isReplay) {
        final LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.comment_dialog, null);
        // The popup is focusable so that its own edit field can take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.alphaAnimation);
        // Every way of closing goes through dismiss(): send, close button, background tap and
        // login. This listener therefore always hides the keyboard and the mask.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.toggleSoftInput(false, commentEditText);
                maskLayout.setVisibility(View.GONE);
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Anchored to the bottom of the page root; ADJUST_RESIZE lets it move above the keyboard.
        popupWindow.showAtLocation((View) findViewById(R.id.commentPageRoot), Gravity.BOTTOM, 0, 0);
        maskLayout.setVisibility(View.VISIBLE);

        final AQuery queryDialog = new AQuery(layout);
        // The reply hint appears only for a logged-in user in reply mode. A guest sees the login
        // prompt below instead.
        if (StateManager.getInstance().isLoggedIn() && isReplay) {
            queryDialog.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + replyUserName);
        }
        if (!StateManager.getInstance().isLoggedIn()) {//未登录  登录提示
            SpannableString spannableString = new SpannableString(getString(R.string.loginTips));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ButtonTextColor));
            // The colour span covers the whole prompt text, from index 0 to its length.
            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            queryDialog.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE).text(spannableString).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CommentPageActivity.this, LoginActivity.class));//去登录
                    popupWindow.dismiss();
                }
            });
        }

        final EditText dialogEdit = (EditText) layout.findViewById(R.id.commentDialogEdt);
        // Keeps the send button disabled and grey while the field is empty, and enables it and
        // sets the button colour as soon as any character is typed.
        dialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Button button = (Button) layout.findViewById(R.id.commentDialogSendBtn);
                if (s.length() > 0) {
                    button.setEnabled(true);
                    button.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                } else {
                    button.setEnabled(false);
                    button.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        });
        dialogEdit.setFocusable(true);
        dialogEdit.setFocusableInTouchMode(true);
        dialogEdit.requestFocus();
        // Requests the soft keyboard, passing the page's own edit field; the dismiss listener
        // hides it through the same field.
        CommonUtils.toggleSoftInput(true, commentEditText);
        final View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        layout.setOnClickListener(closeClickListener);
        // A tap on the background layout closes the popup. Setting a null click listener still
        // marks buttonRoot as clickable, so taps on the button row are consumed there and do not
        // reach the layout's close listener.
        queryDialog.id(R.id.buttonRoot).clicked((View.OnClickListener) null);
        queryDialog.id(R.id.commentDialogCloseBtn).clicked(closeClickListener);
        queryDialog.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is sent, whatever the outcome.
                popupWindow.dismiss();
                BaseState baseState = StateManager.getInstance().getCurrentState();
                HashMap<String, String> params = new HashMap<>();
                // vid is always sent. uid and utk are added only when the current state is a
                // logged-in UserInfo.
                params.put("vid", baseState.getVId());
                if (baseState instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) baseState;
                    params.put("uid", userInfo.get_id());//注入uid
                    params.put("utk", userInfo.getToken());//注入token
                }
                params.put("topicId", topicId);//注入topicId
                String content = dialogEdit.getText().toString().trim();
                // Needs more than 2 characters after trimming. For example, "  ab " trims to "ab",
                // which has a length of 2, so a toast is shown and no request is made.
                if (content.length() > 2) {
                    params.put("content", content);
                    if (isReplay) {
                        params.put("replyId", replyId);//注入replayId
                    }
                    // The second argument comes from AssignmentToast.hasDailyComment for this
                    // context.
                    ApiClient.getInstance().getCommentFeedApi().sendComment(params, AssignmentToast.hasDailyComment(CommentPageActivity.this))
                            .enqueue(new ResponseCallback<PostInfo>() {
                                @Override
                                protected void responseSuccessful(Response<PostInfo> response) {
                                    super.responseSuccessful(response);

                                    //更新评论
                                    int number = Integer.valueOf(commentCount) + 1;
                                    commentCount = String.valueOf(number);
                                    getSupportActionBar().setTitle(getString(R.string.comment) + "(" + number + ")"); //发表成功后，更新评论数
                                    TitleHolder holder = new TitleHolder();
                                    holder.setTitle("" + number);
                                    EventBus.getDefault().post(holder);
                                    // Reloads the first page after 700 ms so that the new comment
                                    // appears, and hides the empty layout.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadFirstPage();
                                            aq.id(R.id.emptyLayout).visibility(View.GONE);
                                        }
                                    }, 700);
                                    //领取每日评论
                                    AssignmentToast.awardDailyComment(getApplicationContext(), response.body().getAssignmentProxy());
                                }
                            });
                } else {
                    ToastUtils.showToast(CommentPageActivity.this, "评论最少需要三个字喔~");
                }
            }
        });
    }

    public CommentsAdapter buildAdapter() {
        return new CommentsAdapter(new ArrayList<>());
    }

    @Override
    public Call<CommentList> getFirstPageCall() {
        // The first page needs only the topic id.
        return ApiClient.getInstance().getCommentApi().getComments(topicId);
    }

    @Override
    public Call<CommentList> getNextPageCall() {
        // Later pages use the last comment id held by the adapter as their starting point, so the
        // adapter must already contain the earlier pages.
        return ApiClient.getInstance().getCommentApi().getMoreComments(topicId, ((CommentsAdapter) adapter).getLastCommentId());
    }

    @Override
    public void handleData(Response response, boolean isFirstPage) {
        CommentList commentList = (CommentList) response.body();
        List<MultiItemEntity> list = commentList.getItemList(isFirstPage);
        try {
            if (isFirstPage && list.size() == 0) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.dataEmptyLayout);
                View inflate = viewStub.inflate();
                TextView textView = (TextView) inflate.findViewById(R.id.text);
                textView.setText("暂时没有评论哦~");
                return;
            } else {
                aq.id(R.id.dataEmptyLayout).visibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((CommentsAdapter) adapter).addData(list);
    }

    @Override
    public boolean hasMoreData(Response response) {
        CommentList commentList = (CommentList) response.body();
        // More pages are requested while the server reports a residue above zero.
        return commentList.getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and drops any pending delayed reload, so neither touches the
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus calls this on the main thread. It stores the target comment and nickname first, so
     * the reply popup can read them.
     */
    public void onEventMainThread(CommentItem commentItem) {//接收回复某人事件
        replyId = commentItem.getCommentId();
        replyUserName = commentItem.getNickname();
        showCommentDialog(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply closes this page.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
