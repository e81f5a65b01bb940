package cn.pririrex.www.events;

/**
 * Posted when another day was picked on the match screens; carries the date as "yyyy-MM-dd".
 */
public class DateChangedEvent {

    private String date;

    public String getDate() {
        return date;
    }

    /** The same date; read under this name by the older recommendation fragments. */
    public String getValue() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
