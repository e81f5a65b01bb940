// Stand-in for the ExoPlayer-based VideoPlayer library (chuangyuan.ycj.videolibrary), written for
// this project: only the members the app uses.
package chuangyuan.ycj.videolibrary.video;

import android.content.res.Configuration;

/**
 * Keeps the one player that plays at a time (starting another player releases it) and passes the
 * screen's lifecycle events on to it.
 */
public final class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private ManualPlayer currentPlayer;
    /** Whether onResume should resume the player paused by onPause(true). */
    private boolean resumeOnResume;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Makes the given player the current one, releasing the one that played before. */
    void setCurrentVideoPlayer(ManualPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.releasePlayers();
        }
        currentPlayer = player;
    }

    /** Forgets the given player when it is the current one. */
    void clearCurrentVideoPlayer(ManualPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /** Leaves full screen when the current player is in it; true when the press was used so. */
    public boolean onBackPressed() {
        return currentPlayer != null && currentPlayer.onBackPressed();
    }

    /**
     * Pauses the current player. With {@code resumeLater} true, the next {@link #onResume()} starts
     * it again.
     */
    public void onPause(boolean resumeLater) {
        resumeOnResume = resumeLater && currentPlayer != null;
        if (currentPlayer != null) {
            currentPlayer.onPause();
        }
    }

    /** Resumes the player paused by onPause(true). */
    public void onResume() {
        if (currentPlayer != null && resumeOnResume) {
            currentPlayer.onResume();
        }
        resumeOnResume = false;
    }

    /** Lets the current player follow a change of screen orientation (full screen in landscape). */
    public void onConfigurationChanged(Configuration newConfig) {
        if (currentPlayer != null) {
            currentPlayer.onConfigurationChanged(newConfig);
        }
    }
}
