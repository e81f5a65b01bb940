// Stand-in for the ExoPlayer-based VideoPlayer library (chuangyuan.ycj.videolibrary), written for
// this project: only the members the app uses; playback is done by ExoPlayer 2.14.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.WindowManager;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A player that starts only when asked ({@link #startPlayer()}, or the play button of its view):
 * it plays the video at the given URI in its {@link VideoPlayerView} with an ExoPlayer, reports to
 * a {@link VideoInfoListener}, follows the activity's lifecycle, and shows the video full screen
 * in landscape.
 */
public class ManualPlayer {

    private final Activity activity;
    private final VideoPlayerView playerView;
    private SimpleExoPlayer player;
    private String playUri;
    private VideoInfoListener videoInfoListener;
    /** Whether onResume plays again (it played when paused). */
    private boolean playOnResume;

    /** Where the view was before going full screen. */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onRenderedFirstFrame() {
            playerView.showPreview(false);
            if (videoInfoListener != null) {
                videoInfoListener.onPlayStart();
            }
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            if (videoInfoListener != null) {
                videoInfoListener.onLoadingChanged();
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            playerView.showLoading(state == Player.STATE_BUFFERING);
            if (state == Player.STATE_ENDED) {
                playerView.showPreview(true);
                if (videoInfoListener != null) {
                    videoInfoListener.onPlayEnd();
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (videoInfoListener != null) {
                videoInfoListener.isPlaying(isPlaying);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            playerView.showLoading(false);
            playerView.showPreview(true);
            if (videoInfoListener != null) {
                videoInfoListener.onPlayerError(error);
            }
        }
    };

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        playerView.setManualPlayer(this);
    }

    public void setTitle(String title) {
        playerView.setTitle(title);
    }

    /** Sets the video to play; a different video stops the one that was playing. */
    public void setPlayUri(String uri) {
        if (player != null && uri != null && !uri.equals(playUri)) {
            releasePlayers();
        }
        this.playUri = uri;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public VideoPlayerView getVideoPlayerView() {
        return playerView;
    }

    /** Starts (or resumes) playing the video; any other player stops. Without a URI nothing happens. */
    public void startPlayer() {
        if (playUri == null || playUri.isEmpty()) {
            return;
        }
        VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity).build();
            player.setVideoTextureView(playerView.getTextureView());
            player.addListener(playerListener);
            player.setMediaItem(MediaItem.fromUri(playUri));
            player.prepare();
            playerView.showLoading(true);
        }
        player.setPlayWhenReady(true);
        playerView.showPlayButton(false);
    }

    /** Pauses a playing video, or plays a paused one. */
    public void togglePlayPause() {
        if (player == null) {
            startPlayer();
            return;
        }
        boolean play = !player.getPlayWhenReady();
        player.setPlayWhenReady(play);
        playerView.showPlayButton(!play);
    }

    /** Stops playing and frees the ExoPlayer; the preview and play button come back. */
    public void releasePlayers() {
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        playOnResume = false;
        playerView.showLoading(false);
        playerView.showPreview(true);
        VideoPlayerManager.getInstance().clearCurrentVideoPlayer(this);
    }

    public void onPause() {
        if (player != null) {
            playOnResume = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    public void onResume() {
        if (player != null && playOnResume) {
            player.setPlayWhenReady(true);
            playerView.showPlayButton(false);
        }
    }

    public void onDestroy() {
        exitFullScreen();
        releasePlayers();
    }

    /** Full screen in landscape, back in its place in portrait. */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    /** Turns the screen to landscape (full screen) or back to portrait. */
    public void toggleFullScreen() {
        boolean landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** In landscape, turns back to portrait and returns true. */
    boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
            return true;
        }
        return false;
    }

    /** Moves the view over the whole window and hides the status bar. */
    private void enterFullScreen() {
        if (normalParent != null || !(playerView.getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) playerView.getParent();
        normalIndex = normalParent.indexOfChild(playerView);
        normalParams = playerView.getLayoutParams();
        normalParent.removeView(playerView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView.setFullScreen(true);
    }

    /** Puts the view back where it was and shows the status bar. */
    private void exitFullScreen() {
        if (normalParent == null) {
            return;
        }
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        normalParent.addView(playerView, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        normalParent = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView.setFullScreen(false);
    }
}
