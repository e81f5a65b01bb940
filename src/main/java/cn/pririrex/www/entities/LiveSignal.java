package cn.pririrex.www.entities;

/**
 * One live source of a match: its title and the stream or page url (signal). status tells how it
 * plays; 2 is a stream for the player, 3 an animation page shown in a WebView.
 */
public class LiveSignal {

    private String title;
    private String signal;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
