package cn.pririrex.www.events;

import cn.pririrex.www.entities.PushMessageInfo;

/**
 * Posted when a push notification was tapped while the app runs; type 1 routes the message's
 * action.
 */
public class PushEvent {

    private PushMessageInfo pushMessage;
    private int type;

    public PushMessageInfo getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessageInfo pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getType() {
        return type;
    }

    public void setEventType(int type) {
        this.type = type;
    }
}
