package cn.pririrex.www.events;

/**
 * Posted on a long press on a chat message; carries the text to offer for copying.
 */
public class CopyTextEvent {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
