package cn.pririrex.www.events;

import android.widget.RadioGroup;

import cn.pririrex.www.entities.LiveMessageInfo;

/**
 * Posted when a bet option of a live-room bet card was checked: the card's radio group, bet id,
 * title and bet type, and the checked selection.
 */
public class LiveMessageHolder {

    private RadioGroup radioGroup;
    private String title;
    private String subtitle;
    private String tag;
    private LiveMessageInfo.SelectionsEntity sEntity;

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    /** The bet card's id. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** The bet card's title. */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The bet type. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSEntity(LiveMessageInfo.SelectionsEntity sEntity) {
        this.sEntity = sEntity;
    }
}
