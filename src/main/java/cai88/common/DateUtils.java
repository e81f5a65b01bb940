package cai88.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the date texts the servers send.
 */
public class DateUtils {

    /**
     * Parses a "yyyy-MM-dd" day such as "2018-03-07" (midnight of that day in the device's time
     * zone). Text after the date, such as a time, is ignored.
     *
     * @throws ParseException when the text does not start with such a date
     */
    public static Date parse(String day) throws ParseException {
        return new SimpleDateFormat(DateParser.DATE_PATTERN, Locale.CHINA).parse(day);
    }

    /**
     * Parses {@code text} with the SimpleDateFormat {@code pattern}, for example
     * "2018-03-07 21:15" with "yyyy-MM-dd HH:mm". Returns null when the text is null or does not
     * match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
