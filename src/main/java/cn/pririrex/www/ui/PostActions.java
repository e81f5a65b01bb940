package cn.pririrex.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleOtherSheetActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.entities.PostWonderfulBody;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.ResponseCallback;

import java.io.Serializable;

import retrofit2.Response;

/**
 * Actions on a circle post row, started from a click on one of its views. The row's layout puts
 * the post (or, on user rows, the user) into the clicked view's tag; a view without such a tag
 * does nothing.
 */
public class PostActions {

    /** Opens the post's detail page; {@code reply} opens it ready to reply. */
    public void openPostDetail(View v, boolean reply) {
        CircleBasePostItemInfo post = postOf(v);
        if (post == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", post);
        bundle.putBoolean("reply", reply);
        v.getContext().startActivity(new Intent(v.getContext(), CirclePostItemDetailActivity.class).putExtras(bundle));
    }

    /**
     * Likes the post (login needed). After the server accepted it, the post counts the like and
     * a clicked text view shows the new count.
     */
    public void likePost(final View v) {
        final CircleBasePostItemInfo post = postOf(v);
        if (post == null || post.getMyWonder() > 0) {
            return;
        }
        if (!requireLogin(v.getContext())) {
            return;
        }
        PostWonderfulBody body = new PostWonderfulBody();
        body.setWonderful(1);
        ApiClient.getInstance().getCircleApi().postWonderful(post.get_id(), body).enqueue(new ResponseCallback<PostWonderfulBody>() {
            @Override
            protected void responseSuccessful(Response<PostWonderfulBody> response) {
                super.responseSuccessful(response);
                post.setMyWonder(1);
                post.setWonderful(post.getWonderful() + 1);
                if (v instanceof TextView) {
                    ((TextView) v).setText(String.valueOf(post.getWonderful()));
                }
            }
        });
    }

    /** Opens the circle page of the post's author: the own page for the logged-in user. */
    public void openUserSheet(View v) {
        Object tag = v.getTag();
        String uid = null;
        String nickname = null;
        if (tag instanceof CircleBasePostItemInfo) {
            uid = ((CircleBasePostItemInfo) tag).getUid();
            nickname = ((CircleBasePostItemInfo) tag).getNickname();
        } else if (tag instanceof FocusFansInfo.UserInfo) {
            uid = ((FocusFansInfo.UserInfo) tag).getUid();
            nickname = ((FocusFansInfo.UserInfo) tag).getNickname();
        }
        if (uid == null) {
            return;
        }
        Context context = v.getContext();
        boolean own = StateManager.getInstance().isLoggedIn() && uid.equals(DialogUtils.getUserId());
        Intent intent = new Intent(context, own ? CircleMySheetActivity.class : CircleOtherSheetActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickName", nickname);
        context.startActivity(intent);
    }

    /**
     * Opens the image browser on the post's images, at the clicked image: its place among the
     * image views of its parent.
     */
    public void openImageBrowser(View v) {
        CircleBasePostItemInfo post = postOf(v);
        if (post == null || post.getImages() == null || post.getImages().isEmpty()) {
            return;
        }
        int index = v.getParent() instanceof ViewGroup ? ((ViewGroup) v.getParent()).indexOfChild(v) : 0;
        if (index < 0 || index >= post.getImages().size()) {
            index = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageUrls", (Serializable) post.getImages());
        bundle.putInt("index", index);
        v.getContext().startActivity(new Intent(v.getContext(), ImageBrowserActivity.class).putExtras(bundle));
    }

    /**
     * Follows the post's author, or unfollows when already followed (login needed). The clicked
     * view is selected while the author is followed.
     */
    public void followUser(final View v) {
        final CircleBasePostItemInfo post = postOf(v);
        if (post == null || !requireLogin(v.getContext())) {
            return;
        }
        final boolean followed = post.isHasFocus() == 1;
        (followed ? ApiClient.getInstance().getCircleApi().unfollow(post.getUid())
                : ApiClient.getInstance().getCircleApi().follow(post.getUid()))
                .enqueue(new ResponseCallback<StatusInfo>() {
                    @Override
                    protected void responseSuccessful(Response<StatusInfo> response) {
                        super.responseSuccessful(response);
                        post.setHasFocus(followed ? 2 : 1);
                        v.setSelected(!followed);
                    }
                });
    }

    private static CircleBasePostItemInfo postOf(View v) {
        Object tag = v.getTag();
        return tag instanceof CircleBasePostItemInfo ? (CircleBasePostItemInfo) tag : null;
    }

    /** True when someone is logged in; otherwise opens the login screen. */
    private static boolean requireLogin(Context context) {
        if (StateManager.getInstance().isLoggedIn()) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
