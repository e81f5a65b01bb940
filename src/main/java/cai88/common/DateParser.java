package cai88.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date, as a Date and as the "yyyy-MM-dd" text that the schedule requests and the
 * per-day preference keys use.
 */
public class DateParser {

    /** The pattern of {@link #getDateString()}. */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /** The current moment. */
    public static Date getCurrentDate() {
        return new Date();
    }

    /** Today's date in the device's time zone, for example "2018-03-07". */
    public static String getDateString() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(getCurrentDate());
    }
}
