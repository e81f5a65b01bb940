/*
 * Binds the video feed rows: type 10001 rows get a VideoViewHolder with its own ManualPlayer and
 * are filled by bindVideo, while type 10002 rows use the refresh layout and call the refresh
 * listener when tapped. Share and refresh actions are not handled here but forwarded to the
 * listeners the owning fragment sets.
 */
package cn.pririrex.www.functions.home.video;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.pririrex.www.listener.OnRefreshClickListener;
import cn.pririrex.www.listener.OnShareClickListener;
import cn.pririrex.www.entities.home.VideoNewsItem;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.List;

/**
 * 视频资讯-cell adapter
 */

public class VideoListFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Used for Glide and click listeners and cast to Activity when each player is created, so the
     * adapter must be built with an Activity context.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The base class passes items untyped; each item is expected to be a MultiItemEntity, and
        // routing by type happens in bindItem.
        MultiItemEntity entity = (MultiItemEntity) o;
        bindItem(baseViewHolder, entity);
    }

    public VideoListFragmentAdapter(Context context, List<MultiItemEntity> data) {

        super(data);

        this.context = context;
        // Only type 10002 is registered with the base class; type 10001 gets its own holder in
        // onCreateDefViewHolder.
        addItemType(10002, R.layout.item_main_refresh);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Video rows need a VideoViewHolder so bindVideo can reach the player; every other type
        // falls through to the base holder.
        if (viewType == 10001) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_listitem, parent, false);
            viewHolder = new VideoViewHolder(view);
        } else {
            viewHolder = super.onCreateDefViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Types other than 10001 and 10002 are left unbound.
     */
    protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 10001:
                bindVideo((VideoViewHolder) holder, (VideoNewsItem) item);
                break;
            case 10002:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefreshClick();
                        }
                    }
                });
                break;

        }
    }


    private void bindVideo(final VideoViewHolder holder, final VideoNewsItem videoItem) {
        holder.setText(R.id.commentCountTv, videoItem.getCommentCount() + "");
        holder.setText(R.id.tagTv, videoItem.getTag());

        holder.player.setTitle(videoItem.getTitle());
        holder.player.setPlayUri(videoItem.getVideo());
        // Copies the cover image into the share arguments as item4, which the fragment's share
        // listener uses as the share image.
        if(videoItem.getApp() !=null && videoItem.getApp().getArguments()!=null) {
            videoItem.getApp().getArguments().setItem4(videoItem.getImage());
        }

        Glide.with(context)
                .load(videoItem.getImage())
                .asBitmap()
                .dontAnimate()
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                .into(holder.playerView.getPreviewImage());

        // A fresh listener is set on each bind; when playback ends it clears itself from the
        // player.
        holder.player.setVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onLoadingChanged() {

            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException e) {

            }

            @Override
            public void onPlayEnd() {
                holder.player.setVideoInfoListener(null);
            }

            @Override
            public void isPlaying(boolean playWhenReady) {

            }
        });


        //标题的点击事件
        holder.getView(R.id.titlePnl).setOnClickListener(new AppEntityClickListener(videoItem.getApp(), context));

        //分享点击事件
        holder.getView(R.id.shareIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    // Forwards the raw item fields; the fragment chooses between them and the app
                    // arguments.
                    shareListener.onShareClick(videoItem.getApp(), videoItem.getTitle(), videoItem.getUrl());
                }
            }
        });
    }


    public class VideoViewHolder extends BaseViewHolder {
        private ManualPlayer player;
        private VideoPlayerView playerView;

        /**
         * Each holder creates one ManualPlayer for its player view, and that player serves
         * whichever item the recycled holder is bound to.
         */
        public VideoViewHolder(View view) {
            super(view);
            playerView = (VideoPlayerView) view.findViewById(R.id.detail_player);
            player = new ManualPlayer((Activity) context, playerView);
        }
    }


    /**
     * Set by the fragment; while null, share taps do nothing.
     */
    private OnShareClickListener shareListener;

    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Called by tapped 10002 rows; while null, those taps do nothing.
     */
    private OnRefreshClickListener refreshListener;

    public void setRefreshListener(OnRefreshClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }


}
