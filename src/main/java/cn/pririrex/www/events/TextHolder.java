package cn.pririrex.www.events;

/**
 * Posted on a long press on a live message; carries the text to offer for copying.
 */
public class TextHolder {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
