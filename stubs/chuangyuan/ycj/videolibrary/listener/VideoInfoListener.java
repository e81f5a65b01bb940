// Stand-in for the ExoPlayer-based VideoPlayer library (chuangyuan.ycj.videolibrary), written for
// this project: only the members the app uses; playback is done by ExoPlayer 2.14.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

/** Told about the playback of a {@link chuangyuan.ycj.videolibrary.video.ManualPlayer}. */
public interface VideoInfoListener {

    /** The first video frame was shown. */
    void onPlayStart();

    /** The player started or stopped loading media data. */
    void onLoadingChanged();

    /** Playback failed. */
    void onPlayerError(ExoPlaybackException e);

    /** The video played to its end. */
    void onPlayEnd();

    /** Playback runs (true) or stopped, paused or waits for data (false). */
    void isPlaying(boolean playWhenReady);
}
