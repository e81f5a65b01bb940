/*
 * Shows one post with its comments, a like button and a comment bar that opens a bottom popup
 * editor. The post comes from the serialized "info" extra through getPostItem; the embedded
 * CirclePostItemDetailFragment loads details and reports back through InfoCallback, which
 * refreshes the like icon and count. showCommentDialog is reached from the comment bar, from a
 * tapped comment as a reply, or 500 ms after start when the "reply" extra is true. Text of a sent
 * comment is held in pendingReply until the server confirms it, so a failed send is prefilled into
 * the next popup.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.pririrex.www.ui.PostActions;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePostItemCommentInfo;
import cn.pririrex.www.entities.CommentBody;
import cn.pririrex.www.entities.PostWonderfulBody;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;
import cn.pririrex.www.fragments.CirclePostItemDetailFragment;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.ActivityCirclePostItemDetailBinding;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclePostItemDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCirclePostItemDetailBinding binding;
    private EditText commentEdit;
    /**
     * Set when Send is tapped and cleared only in onCompleted; while non-null it is copied into
     * the next popup's editor.
     */
    private String pendingReply = null;
    private CirclePostItemDetailFragment detailFragment;
    /**
     * Made visible when the popup opens and hidden again from the dismiss listener.
     */
    private FrameLayout maskLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_circle_post_item_detail);
        detailFragment = (CirclePostItemDetailFragment) getSupportFragmentManager().findFragmentById(R.id.post_item_fragment);
        // The listener is set right after the fragment is found so its first onInfoLoaded is
        // caught. A myWonder of 1 means already liked: the icon switches and the click listener is
        // removed so a second like cannot be sent; otherwise this activity handles the click.
        detailFragment.setListener(new CirclePostItemDetailFragment.InfoCallback() {

            @Override
            public void onInfoLoaded(CircleBasePostItemInfo info) {
                if (info.getMyWonder() == 1) {
                    aq.id(R.id.like).image(R.drawable.like_already).clicked((View.OnClickListener) null);
                } else {
                    aq.id(R.id.like).image(R.drawable.like).getView().setOnClickListener(CirclePostItemDetailActivity.this);
                }
                ((AQuery)aq.id(R.id.likeCount)).text("" + info.getWonderful());
            }
        });
        getSupportFragmentManager().beginTransaction().show(detailFragment).commitAllowingStateLoss();
        commentEdit = (EditText) findViewById(R.id.commentActionBarEdt);
        maskLayout = (FrameLayout) findViewById(R.id.mask);
        // The toolbar title is the post author's nickname from the extra.
        setupToolbar(getPostItem().getNickname(), null, 0, true, R.id.root);

        commentEdit.requestFocus();
        commentEdit.setOnClickListener(this);
        commentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When opened with "reply" true, the "messageInfo" extra must be present; its
                // nickname and commentId start a reply to that comment.
                if(getIntent().getBooleanExtra("reply", false)) {
                    MessageItemInfo messageItemInfo = (MessageItemInfo) getIntent().getSerializableExtra("messageInfo");
                    showCommentDialog(messageItemInfo.getNickname(), messageItemInfo.getCommentId());
                }
            }
        }, 500);

        // The like state from the extra is shown at once, before the fragment reports loaded
        // details, using the same myWonder rule as the callback.
        if (getPostItem().getMyWonder() == 1) {
            aq.id(R.id.like).image(R.drawable.like_already);
        } else {
            aq.id(R.id.like).image(R.drawable.like).getView().setOnClickListener(this);
        }


        // The delete action is shown only when a user is logged in and their id equals the post's
        // uid.
        if (StateManager.getInstance().isLoggedIn()) {
            String currentUid = ((UserInfo) StateManager.getInstance().getCurrentState()).get_id();
            if (currentUid.equals(getPostItem().getUid())) {
                aq.id(R.id.more).visibility(View.VISIBLE).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showDeleteDialog("删除", "确定删除吗？", "是", "否", CirclePostItemDetailActivity.this, getPostItem());
                    }
                });
            }
        }

        ((AQuery)aq.id(R.id.likeCount)).text("" + getPostItem().getWonderful());
    }

    /**
     * Callers dereference the result, so the "info" extra is required.
     */
    private CircleBasePostItemInfo getPostItem() {
        return (CircleBasePostItemInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.HeadPortrait:
                new PostActions().openUserSheet(v);
                break;
            // Tapping the comment bar opens a top-level comment with no reply target.
            case R.id.commentActionBarEdt:
                showCommentDialog(null, null);
                break;
            case R.id.circle_comment_item:
                // Comment rows carry their CirclePostItemCommentInfo as the view tag, giving the
                // name to show and the id to reply to.
                CirclePostItemCommentInfo obj = (CirclePostItemCommentInfo) v.getTag();
                showCommentDialog(obj.getNickname(), obj.get_id());
                break;
            case R.id.imageView9:
                new PostActions().openImageBrowser(v);
                break;
            case R.id.like:
                // A logged-out user is sent to the login screen. Otherwise a like with value 1 is
                // posted; on success the count is raised by one locally and the button is switched
                // to the liked icon with no listener.
                if (!StateManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    PostWonderfulBody postWonderfulBody = new PostWonderfulBody();
                    postWonderfulBody.setWonderful(1);
                    ApiClient.getInstance().getCircleApi().postWonderful(getPostItem().get_id(), postWonderfulBody)
                            .enqueue(new ResponseCallback<PostWonderfulBody>() {
                                @Override
                                protected void responseSuccessful(Response<PostWonderfulBody> response) {
                                    super.responseSuccessful(response);
                                    getPostItem().setMyWonder(1);
                                    getPostItem().setWonderful(getPostItem().getWonderful() + 1);
                                    ((AQuery)aq.id(R.id.likeCount)).text("" + getPostItem().getWonderful());
                                    aq.id(R.id.like).image(R.drawable.like_already).clicked((View.OnClickListener) null);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Logged-out users go to the login screen. Otherwise a full-width, focusable popup is shown at
     * the bottom, raised by the navigation bar height, with the mask shown behind it; username and
     * replyId are null for a top-level comment.
     */
    public void showCommentDialog(final String username, final String replyId) {
        if (!StateManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            final LinearLayout dialogView = (LinearLayout) View.inflate(this, R.layout.comment_dialog, null);
            final PopupWindow window = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setTouchable(true);
            window.setOutsideTouchable(true);
            window.setAnimationStyle(R.style.alphaAnimation);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing hides the keyboard and posts the mask hiding to the mask's queue.
                    CommonUtils.toggleSoftInput(false, commentEdit);
                    maskLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            maskLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
            final EditText dialogEdit;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            maskLayout.setVisibility(View.VISIBLE);
            window.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this));
            final AQuery query = new AQuery(dialogView);
            if (username != null) {
                // The reply hint is shown only for replies, as the ReplyHint string followed by
                // the user's name.
                query.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + username);
            }
            dialogEdit = (EditText) dialogView.findViewById(R.id.commentDialogEdt);
            if (pendingReply != null) {
                dialogEdit.setText(pendingReply);
            }
            // The watcher is added after the prefill, so prefilled text does not run it; the Send
            // button keeps its inflated state until the text is edited.
            dialogEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Button comment = (Button) dialogView.findViewById(R.id.commentDialogSendBtn);
                    // Send is enabled only when the text has a non-blank character; for example "
                    // " has length 3 but trims to 0, so the button stays disabled.
                    if (s.length() > 0 && s.toString().trim().length() > 0) {
                        comment.setEnabled(true);
                        comment.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                    } else {
                        comment.setEnabled(false);
                        comment.setTextColor(getResources().getColor(R.color.textColor));
                    }
                }
            });
            dialogEdit.setFocusable(true);
            dialogEdit.setFocusableInTouchMode(true);
            dialogEdit.requestFocus();
            CommonUtils.toggleSoftInput(true, commentEdit);
            View.OnClickListener dismiss = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            };
            // Tapping the popup's background or the close button dismisses the popup without
            // sending.
            dialogView.setOnClickListener(dismiss);
            query.id(R.id.buttonRoot).clicked((View.OnClickListener) null);
            query.id(R.id.commentDialogCloseBtn).clicked(dismiss);
            query.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read after dismiss, which still works because the editor keeps
                    // its content.
                    window.dismiss();
                    pendingReply = dialogEdit.getText().toString();
                    CommentBody commentBody = new CommentBody();
                    commentBody.setContent(dialogEdit.getText().toString());
                    // replyId is null for a top-level comment and the target comment's id for a
                    // reply.
                    commentBody.setReplyId(replyId);
                    ApiClient.getInstance().getCommunityApi().postComment(getPostItem().get_id(), commentBody)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<StatusInfo>() {
                                @Override
                                public void onCompleted() {
                                    // On success the toast is shown, the local comment count is
                                    // raised by one, pendingReply is cleared and the fragment
                                    // reloads only if it is still attached. onError does not clear
                                    // pendingReply, so the next popup is prefilled with the failed
                                    // text.
                                    ToastUtils.showToast(CirclePostItemDetailActivity.this, "发送成功");
                                    getPostItem().setCommentCount(getPostItem().getCommentCount() + 1);
                                    ((AQuery)aq.id(R.id.likeCount)).text("" + getPostItem().getWonderful());
                                    pendingReply = null;
                                    if (detailFragment.isAdded()) {
                                        detailFragment.setLoading(true);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    DialogUtils.handleHttpError(e);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(StatusInfo o) {
                                    handleStatus(o);
                                }

                                public void handleStatus(StatusInfo statusInfo) {

                                }

                                @Override
                                public void onStart() {

                                }
                            });
                }
            });
        }
    }
}
