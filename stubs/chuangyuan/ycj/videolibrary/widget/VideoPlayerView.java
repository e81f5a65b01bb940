// Stand-in for the ExoPlayer-based VideoPlayer library (chuangyuan.ycj.videolibrary), written for
// this project: only the members the app uses; the views are built in code.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.video.ManualPlayer;

/**
 * The view of a video player: the video surface, a preview image shown until the first frame,
 * a play button, a loading spinner, the title, the playback control view and a full-screen
 * button. The control view is inflated from the layout named by the {@code controller_layout_id}
 * attribute of the view's layout tag (so the app's own controls, with its ids, are used); without
 * it the control view is empty. A {@link ManualPlayer} drives the view.
 */
public class VideoPlayerView extends FrameLayout {

    private final TextureView textureView;
    private final ImageView previewImage;
    private final ImageView playButton;
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final View playbackControlView;
    private final TextView exoFullscreen;
    private ManualPlayer manualPlayer;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        int pad = dp(8);

        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manualPlayer != null) {
                    manualPlayer.togglePlayPause();
                }
            }
        });

        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setMaxLines(2);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Room on the right for the full-screen button, which sits in the top corner.
        titleParams.rightMargin = dp(72);
        addView(titleView, titleParams);

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manualPlayer != null) {
                    manualPlayer.startPlayer();
                }
            }
        });

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        int controllerLayout = findControllerLayout(attrs);
        if (controllerLayout != 0) {
            playbackControlView = LayoutInflater.from(context).inflate(controllerLayout, this, false);
        } else {
            playbackControlView = new FrameLayout(context);
            playbackControlView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        addView(playbackControlView);

        exoFullscreen = new TextView(context);
        exoFullscreen.setText("全屏");
        exoFullscreen.setTextColor(Color.WHITE);
        exoFullscreen.setPadding(pad, pad, pad, pad);
        addView(exoFullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        exoFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manualPlayer != null) {
                    manualPlayer.toggleFullScreen();
                }
            }
        });
    }

    /** The layout resource given by the controller_layout_id attribute (any namespace), or 0. */
    private static int findControllerLayout(AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("controller_layout_id".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The playback controls (the app's controller layout). */
    public View getPlaybackControlView() {
        return playbackControlView;
    }

    /** The image shown before the video plays. */
    public ImageView getPreviewImage() {
        return previewImage;
    }

    /** The button that turns full screen on and off. */
    public View getExoFullscreen() {
        return exoFullscreen;
    }

    /** Binds the player that the view's buttons control. */
    public void setManualPlayer(ManualPlayer manualPlayer) {
        this.manualPlayer = manualPlayer;
    }

    /** The surface the video is rendered on. */
    public TextureView getTextureView() {
        return textureView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the preview image with the play button (before / after playing) or hides both. */
    public void showPreview(boolean show) {
        previewImage.setVisibility(show ? View.VISIBLE : View.GONE);
        showPlayButton(show);
    }

    public void showPlayButton(boolean show) {
        playButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Updates the full-screen button's text. */
    public void setFullScreen(boolean fullScreen) {
        exoFullscreen.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
