/*
 * Keeps a date and a time as two separate strings and does no parsing of either.
 */
package cn.pririrex.www.entities.dati;

public class DateTimeInfo {

    private String date;
    private String time;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
