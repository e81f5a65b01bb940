package cn.pririrex.www.events;

/**
 * Asks the live draw room to play a video source: the stream address, the title shown on the
 * source button, and whether it is a recorded playback rather than a live stream.
 */
public class LiveSignalEvent {

    private final String signal;
    private final String title;
    private final boolean playback;

    public LiveSignalEvent(String signal, String title) {
        this(signal, title, false);
    }

    public LiveSignalEvent(String signal, String title, boolean playback) {
        this.signal = signal;
        this.title = title;
        this.playback = playback;
    }

    public String getSignal() {
        return signal;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlayback() {
        return playback;
    }
}
