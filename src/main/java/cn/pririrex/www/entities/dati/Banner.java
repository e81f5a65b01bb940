/*
 * Holds one banner entry as read-only data: an id, a state code, a bonus amount with its unit, a
 * display date and time, an image, a link and an online count. No method here assigns the fields,
 * so they keep Java defaults (null or 0) unless they are filled from outside.
 */
package cn.pririrex.www.entities.dati;

public class Banner {

    private String _id;
    private int state;
    private BonusInfo bonus;
    private DateTimeInfo displayTime;
    private String image;
    private int onlineCount;
    private String link;

    public String get_id() {
        return _id;
    }

    public BonusInfo getBonus() {
        return bonus;
    }

    public DateTimeInfo getDisplayTime() {
        return displayTime;
    }

    public String getImage() {
        return image;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getLink() {
        return link;
    }

    public int getState() {
        return state;
    }
}
