/*
 * Binds circle posts into a multi-layout RecyclerView list, with layouts for posts with zero to
 * three image slots and one for advertisements. The library calls convert for each row, which
 * hands the item to convertItem; that picks, by view type, which of bindPostInfo, bindImages and
 * bindActions run. Views bound here open profile, detail, image browser and link screens when
 * tapped. The like row calls likePost, and a successful response updates the item and rebinds the
 * row. Subclasses can override convertItem and bindActions to add layouts or extra bindings.
 */
package cn.pririrex.www.functions.circle;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleOtherSheetActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.PostWonderfulBody;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

import retrofit2.Response;

/**
 * Function : 帖子展示的adapter基类
 */
public abstract class CircleBaseAdapter<T extends CircleBasePostItemInfo> extends BaseMultiItemQuickAdapter {

    /**
     * The same list handed to the superclass in the constructor, kept typed as T.
     */
    protected List<T> postList;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Unchecked cast, so every item in the data list is expected to be a T.
        this.convertItem(helper, (T) item);
    }

    protected void convertItem(final BaseViewHolder holder, final T post) {

        // Types 1 to 4 are the post layouts with zero to three image slots and get full binding.
        // Type 5, the advertisement layout, gets only the shared author and text binding. Type
        // 1000 and any other type fall through with nothing bound. An exception from one binder
        // skips the later binders for that row but is only printed, so the rest of the list still
        // binds.
        switch (holder.getItemViewType()) {
            case 1:
            case 2:
            case 3:
            case 4:
                try {
                    bindPostInfo(holder, post);
                    bindImages(holder, post);
                    bindActions(holder, post);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    bindPostInfo(holder, post);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    protected void bindPostInfo(final BaseViewHolder holder, final T post) throws Exception {
        //avatar
        Glide.with(holder.itemView.getContext())
                .load(post.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) holder.getView(R.id.avatar));

        //nickName
        holder.setText(R.id.nickName, post.getNickname());

        //postTime
        holder.setText(R.id.postTime, post.getPostTime());

        //content
        String topic = post.getTopic();
        // With a topic, the topic is put before the content and coloured grey: topic "#A#" and
        // content "hi" give "#A# hi", with the span over indices 0 to 3, just the topic. A null or
        // empty topic shows the content alone.
        if (topic != null && topic.length() > 0) {
            SpannableString sb = new SpannableString(post.getTopic() + " " + post.getContent());
            sb.setSpan(new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.textGrey)), 0, post.getTopic().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.content, sb);
        } else {
            holder.setText(R.id.content, post.getContent());
        }

        //userType/Role
        if (post.getUserTitle().isAdmin()) {
            holder.setText(R.id.expert, "管理员");
        } else if (post.getUserTitle().isExpert()) {
            holder.setText(R.id.expert, "特约专家");
        } else {
            holder.setText(R.id.expert, "");
        }

        //top flag
        if (post.isTop()) {
            holder.setVisible(R.id.tag, true);
        } else {
            holder.setVisible(R.id.tag, false);
        }

        // Opens another user's sheet by default. Only a logged-in viewer tapping their own avatar,
        // matched by uid against DialogUtils.getUserId(), gets their own sheet instead. Both
        // screens receive the uid and nickName extras.
        holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), CircleOtherSheetActivity.class);
                if (StateManager.getInstance().isLoggedIn()) {
                    if (post.getUid().equals(DialogUtils.getUserId())) {
                        intent = new Intent(holder.itemView.getContext(), CircleMySheetActivity.class);
                    }
                }

                intent.putExtra("uid", post.getUid());
                intent.putExtra("nickName", post.getNickname());
                holder.itemView.getContext().startActivity(intent);
            }
        });

        // Tapping anywhere else on the row opens the detail screen with the whole post as the
        // serializable "info" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", post);
                v.getContext().startActivity(new Intent(v.getContext(), CirclePostItemDetailActivity.class).putExtras(bundle));
            }
        });

        // The link row is shown only when the post carries a page. Its title and click target come
        // from that page, and its listener is replaced on every bind.
        holder.setVisible(R.id.link, post.getPage() != null);
        if (post.getPage() != null) {
            holder.setText(R.id.link, post.getPage().getTitle())
                    .setOnClickListener(R.id.link, new AppEntityClickListener(post.getPage().getApp(), post.getPage().getLink(), holder.itemView.getContext()));
        }
    }

    protected void bindActions(final BaseViewHolder holder, final T post) {

        //like
        holder.setText(R.id.like, post.getWonderful() + "");
        holder.setText(R.id.commentCount, post.getCommentCount() + "");

        // The listener goes on first: setting it makes the row clickable again.
        holder.getView(R.id.likeRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likePost(holder, post);
            }
        });
        // The row accepts taps only while getMyWonder() is 0, so a post already liked, or with any
        // other value, cannot be liked again from this row.
        holder.getView(R.id.likeRoot).setClickable(post.getMyWonder() == 0);

        // Any value below 1 shows the plain icon, and 1 or more shows the liked icon.
        if (post.getMyWonder() < 1) {
            holder.getView(R.id.likeImage).setBackgroundResource(R.drawable.like);
        } else {
            holder.getView(R.id.likeImage).setBackgroundResource(R.drawable.like_already);
        }
    }

    /**
     * Fills up to three image slots in list order. Images past the third are not loaded here but
     * can still be reached in the browser. A null or empty image list returns at once, leaving the
     * slots as the layout or a recycled row left them.
     */
    private void bindImages(final BaseViewHolder holder, final T post) {

        if (post.getImages() == null || post.getImages().size() <= 0)
            return;

        int index = 0;
        for (final CircleBasePostItemInfo.Images image : post.getImages()) {

            // Stops after index 2 because getImageViewId maps only 0, 1 and 2 to views.
            if (index > 2) break;

            ImageView v = holder.getView(getImageViewId(index));

            final int imageIndex = index;
            // The query string appended to the key is part of the requested URL. The result is
            // cached on disk and loaded as a still bitmap.
            Glide.with(holder.itemView.getContext())
                    .load(image.getKey() + "?imageView2/0/q/20")
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .placeholder(R.color.newDivider6)
                    .into(v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Each thumbnail passes the full image list plus its own position, so tapping
                    // the second slot opens the browser at index 1. The cast requires the list's
                    // runtime type to be Serializable.
                    bundle.putSerializable("imageUrls", (Serializable) post.getImages());
                    bundle.putInt("index", imageIndex);
                    v.getContext().startActivity(new Intent(v.getContext(), ImageBrowserActivity.class).putExtras(bundle));
                }
            });

            index++;
        }

        // the three-image layout shows the total count when there are more images
        if (holder.getItemViewType() == 4 && post.getImages().size() > 3) {
            // With five images, for example, the label reads "5图".
            holder.getView(R.id.imageCount).setVisibility(View.VISIBLE);
            holder.setText(R.id.imageCount, post.getImages().size() + "图");
        } else if (post.getImages().size() == 3) {
            holder.getView(R.id.imageCount).setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users are sent to the login screen and no request is made. Otherwise it posts
     * wonderful=1 for the post's id. Only in responseSuccessful does it set myWonder to 1, add one
     * to the count and rebind the row, which makes bindActions show the liked icon and disable the
     * row.
     */
    public void likePost(final BaseViewHolder holder, final T post) {
        if (!StateManager.getInstance().isLoggedIn()) {
            holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), LoginActivity.class));
        } else {
            PostWonderfulBody body = new PostWonderfulBody();
            body.setWonderful(1);
            ApiClient.getInstance().getCircleApi().postWonderful(post.get_id(), body).enqueue(new ResponseCallback<PostWonderfulBody>() {
                @Override
                protected void responseSuccessful(Response<PostWonderfulBody> response) {
                    super.responseSuccessful(response);
                    post.setMyWonder(1);
                    post.setWonderful(post.getWonderful() + 1);
                    // Uses the holder's layout position at response time, so the rebind targets
                    // wherever the row sits when the reply arrives.
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Registers each view type with its layout; the library picks a row's layout from the item's
     * type.
     */
    public CircleBaseAdapter(List<T> data) {
        super(data);
        postList = data;

        this.addItemType(1000, R.layout.circle_item_not_support);
        this.addItemType(1, R.layout.circle_item_wihout_images);
        this.addItemType(2, R.layout.cirlce_item_one_image);
        this.addItemType(3, R.layout.cirlce_item_two_images);
        this.addItemType(4, R.layout.cirlce_item_three_images);
        this.addItemType(5, R.layout.circle_item_advertisement);
    }

    /**
     * Returns the last item's id, which callers use as the cursor for the next page. It returns ""
     * only when the data list itself is null.
     */
    public String getLastPostId() {
        if (getData() != null) {
            return ((T) getData().get(getData().size() - 1)).get_id();
        }
        return "";
    }

    private int getImageViewId(int index) {
        // Indexes outside 0 to 2 return 0, but bindImages never passes them.
        int imageViewId = 0;
        switch (index) {
            case 0:
                imageViewId = R.id.imageOne;
                break;
            case 1:
                imageViewId = R.id.imageTwo;
                break;
            case 2:
                imageViewId = R.id.imageThree;
                break;
        }
        return imageViewId;
    }
}
