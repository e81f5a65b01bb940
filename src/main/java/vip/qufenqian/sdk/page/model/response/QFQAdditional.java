package vip.qufenqian.sdk.page.model.response;

import java.io.Serializable;

/**
 * One extra reward box of the lucky wheel or the guessing game: it can be claimed once the day's
 * plays reach additionalName; additionalValue is its reward, opened 1 once claimed.
 * clickEanble is worked out on the device from those values.
 */
public class QFQAdditional implements Serializable {
    private int additionalName;
    private int additionalValue;
    private int opened;
    private boolean clickEanble;

    public int getAdditionalName() {
        return additionalName;
    }

    public void setAdditionalName(int additionalName) {
        this.additionalName = additionalName;
    }

    public int getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(int additionalValue) {
        this.additionalValue = additionalValue;
    }

    public int getOpened() {
        return opened;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public boolean isClickEanble() {
        return clickEanble;
    }

    public void setClickEanble(boolean clickEanble) {
        this.clickEanble = clickEanble;
    }
}
