/*
 * Lays out a post detail list: the post at position 0, a comment-count header at 1, then comment
 * rows, with a placeholder row when the post has no comments. The constructor builds that layout
 * into the given list. getItemViewType maps positions and items to view types 102, 301 and 101,
 * onCreateViewHolder inflates a matching holder, and onBindViewHolder fills it, passing other
 * types to the superclass. The post row also carries a follow toggle driven by postInfo's focus
 * state; after a successful follow or unfollow call the toggle updates postInfo and rebinds
 * position 0. The nested NewHeaderAdapter binds a list of images with Glide and opens an image
 * browser on tap.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePostItemCommentInfo;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.views.CirclePostItemBaseViewHolder;

import com.app.vipc.R;
import com.app.vipc.databinding.CirclePostCommentItemBinding;
import com.app.vipc.databinding.CircleTotalCommentCountLayoutBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.Serializable;
import java.util.List;

import retrofit2.Response;

public class CirclePostDetailRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {
    /**
     * The same object that sits at position 0. The follow toggle reads and updates it, so changes
     * made to it elsewhere appear the next time row 0 is rebound.
     */
    public CircleBasePostItemInfo postInfo;

    /**
     * Mutates the caller's list. Example: a post with commentCount 0 and an empty list gives
     * [post, blank item, "noComment" marker], which is three rows; a post with comments and a page
     * of 10 gives 12 rows. The blank item at index 1 only reserves the position of the count
     * header.
     */
    public CirclePostDetailRecyclerViewAdapter(List values, CircleBasePostItemInfo postInfo) {
        super(values);
        this.postInfo = postInfo;
        values.add(0, postInfo);
        values.add(1, new CircleBasePostItemInfo());
        // Whether the marker is added depends on the post's comment count, not on the size of the
        // list.
        if (this.postInfo.getCommentCount() == 0) {
            CircleBasePostItemInfo tempItem = new CircleBasePostItemInfo();
            tempItem.set_id("noComment");
            values.add(tempItem);
        }
    }

    @Override
    public void addItems(List newItems) {
        // Appends after the existing rows and refreshes the whole list rather than only the new
        // range.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public String getLastId() {
        return super.getLastId();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order. Position 1 is always the count header, whatever item it
        // holds. An item whose id is "noComment" is the empty placeholder; the constant-first
        // equals also copes with a null id. Comment entries become 101, and anything else,
        // including the post at 0, uses the superclass type.
        return position == 1 ?
                102
                :
                "noComment".equals(items.get(position).get_id()) ? 301
                        :
                        (items.get(position) instanceof CirclePostItemCommentInfo ? 101 : super.getItemViewType(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 101 and 102 share CommentViewHolder, and each fills only one of its two bindings.
        // All other types are created by the superclass.
        switch (viewType) {
            case 102:
                CircleTotalCommentCountLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_total_comment_count_layout, parent, false);
                holder = new CommentViewHolder(binding);
                break;
            case 101:
                CirclePostCommentItemBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_post_comment_item, parent, false);
                holder = new CommentViewHolder(binding1);
                break;
            case 301:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item_no_comments, parent, false);
                holder = new NoCommentsViewHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position 1 is tested before the instanceof check because the count header is also a
        // CommentViewHolder but has no comment binding. The count is read from the post at index
        // 0.
        if (position == 1) {
            (((CommentViewHolder)holder).getCountBinding()).setCount(items.get(0).getCommentCount());
        } else if (holder instanceof CommentViewHolder) {
            (((CommentViewHolder) holder).getCommentBinding()).setItem((CirclePostItemCommentInfo)items.get(position));
            (((CommentViewHolder) holder).getCommentBinding()).executePendingBindings();
        } else {
            // Only the post row gets the full text (1000 lines) and the follow tag. Every other
            // holder, including the no-comments row, goes straight to the superclass binder below.
            if (holder instanceof CirclePostItemBaseViewHolder) {
                ((CirclePostItemBaseViewHolder) holder).getBinding().setMaxLines(1000);
                ImageView focusTag = (ImageView) holder.itemView.findViewById(R.id.focusTag);
                /**
                 * 1 已关注
                 * 2 未关注
                 * 3 贴子作者是自己
                 */
                switch (postInfo.isHasFocus()) {
                    // Already followed, so a tap unfollows. Without a login the tap opens
                    // LoginActivity and no request is sent.
                    case 1:
                        focusTag.setVisibility(View.VISIBLE);
                        focusTag.setImageResource(R.drawable.focused);
                        focusTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!StateManager.getInstance().isLoggedIn()) {
                                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                } else {
                                    ApiClient.getInstance().getCircleApi().unfollow(postInfo.getUid()).enqueue(new ResponseCallback<StatusInfo>() {
                                        @Override
                                        protected void responseSuccessful(Response<StatusInfo> response) {
                                            super.responseSuccessful(response);
                                            // Only this success callback changes the state:
                                            // postInfo flips to 2, and rebinding row 0 swaps the
                                            // icon and the click listener.
                                            postInfo.setHasFocus(2);
                                            notifyItemChanged(0);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    // Not followed, so a tap follows, with the same login check as above.
                    case 2:
                        focusTag.setVisibility(View.VISIBLE);
                        focusTag.setImageResource(R.drawable.to_focus);
                        focusTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!StateManager.getInstance().isLoggedIn()) {
                                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                                } else {
                                    ApiClient.getInstance().getCircleApi().follow(postInfo.getUid()).enqueue(new ResponseCallback<StatusInfo>() {
                                        @Override
                                        protected void responseSuccessful(Response<StatusInfo> response) {
                                            super.responseSuccessful(response);
                                            // On success the state becomes 1 and row 0 is rebound
                                            // with the unfollow listener.
                                            postInfo.setHasFocus(1);
                                            notifyItemChanged(0);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    default:
                        // Any other value, such as 3 when the current user wrote the post, hides
                        // the tag.
                        focusTag.setVisibility(View.GONE);
                }
            }

            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected boolean isCompact() {
        return true;
    }

    /**
     * Holds either a comment binding or a count binding, depending on which constructor was used.
     * The getter for the other binding returns null, so callers must know the view type before
     * using it.
     */
    public static class CommentViewHolder  extends RecyclerView.ViewHolder {
        private CirclePostCommentItemBinding commentBinding;

        private CircleTotalCommentCountLayoutBinding countBinding;

        public CommentViewHolder(CirclePostCommentItemBinding binding) {
            super(binding.getRoot());
            this.commentBinding = binding;
        }

        public CommentViewHolder(CircleTotalCommentCountLayoutBinding binding) {
            super(binding.getRoot());
            this.countBinding = binding;
        }

        public CirclePostCommentItemBinding getCommentBinding() {
            return this.commentBinding;
        }
        public CircleTotalCommentCountLayoutBinding getCountBinding() {
            return this.countBinding;
        }
    }

    public class NewHeaderViewHolder extends RecyclerView.ViewHolder {

        protected NewHeaderViewHolder() {
            super(null);
        }

        /**
         * Image strip adapter that gives one ImageView row per entry in images.
         */
        public class NewHeaderAdapter extends RecyclerView.Adapter<NewHeaderAdapter.ImageViewHolder> {
            /**
             * getItemCount returns 0 while this is null, so no rows are shown.
             */
            private List<CircleBasePostItemInfo.Images> images;
            @Override
            public void onBindViewHolder(ImageViewHolder holder, int position) {
                bindImage(holder, position);
            }

            @Override
            public NewHeaderAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createImageViewHolder(parent, viewType);
            }

            public class ImageViewHolder extends RecyclerView.ViewHolder {
                private ImageView imageView;

                public ImageViewHolder(View itemView) {
                    super(itemView);
                    imageView = (ImageView) itemView;
                }

                public ImageView getImageView() {
                    return imageView;
                }
            }
            public NewHeaderAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_view_image_detail, parent, false);
                return new NewHeaderAdapter.ImageViewHolder(view);
            }

            /**
             * Loads each image key as a bitmap, caching the transformed result on disk, with no
             * animation and a color placeholder while it loads. A tap opens ImageBrowserActivity
             * with the whole list and the tapped index, so the browser can page between the
             * images.
             */
            public void bindImage(NewHeaderAdapter.ImageViewHolder holder, final int position) {
                Glide.with(holder.getImageView().getContext())
                        .load(images.get(position).getKey())
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                        .placeholder(R.color.newDivider6)
                        .into(holder.getImageView());
                holder.getImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list must be Serializable for the cast to succeed. Any failure while
                        // building or launching is printed instead of escaping the click handler.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("imageUrls", (Serializable) images);
                            bundle.putInt("index", position);
                            view.getContext().startActivity(new Intent(view.getContext(), ImageBrowserActivity.class).putExtras(bundle));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            @Override
            public int getItemCount() {
                return images != null ? images.size() : (int)0;
            }
        }
    }
    /**
     * Row for the "noComment" marker. It only wraps a static layout and keeps no state.
     */
    public class NoCommentsViewHolder extends RecyclerView.ViewHolder {

        public NoCommentsViewHolder(View view) {
            super(view);
        }
    }
}
