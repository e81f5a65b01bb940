/*
 * Checks the day text sent with schedule and calendar requests and the two date parsers.
 * DateParser.getDateString must give today as yyyy-MM-dd, matching SimpleDateFormat under
 * Locale.CHINA. DateUtils.parse reads a bare day as midnight, and parseDate reads a text by a
 * given pattern. On text that is no date, parseDate returns null while parse throws.
 */
package cai88.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/**
 * The "yyyy-MM-dd" day that the league schedule and calendar requests send, and the parsing of
 * the server's day and draw-time texts.
 */
public class DateParserTest {

    @Test
    public void todayIsWrittenAsYearMonthDay() {
        String today = DateParser.getDateString();
        assertTrue(today, today.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), today);
        // The calendar screen asks for the month as the first seven characters.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()), today.substring(0, 7));
    }

    @Test
    public void parsesDaysAndDrawTimes() throws ParseException {
        Calendar day = Calendar.getInstance();
        day.setTime(DateUtils.parse("2018-03-07"));
        assertEquals(2018, day.get(Calendar.YEAR));
        // Calendar months count from zero, so March is compared with Calendar.MARCH (2), not 3.
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(7, day.get(Calendar.DAY_OF_MONTH));
        // A bare day parses to midnight of the default zone, the zone Calendar.getInstance reads
        // it in.
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));

        Calendar draw = Calendar.getInstance();
        draw.setTime(DateUtils.parseDate("2018-03-07 21:15", "yyyy-MM-dd HH:mm"));
        assertEquals(21, draw.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, draw.get(Calendar.MINUTE));
    }

    @Test
    public void rejectsTextThatIsNoDate() {
        // Only the time is given, so the pattern's date part cannot match and null comes back
        // instead of an exception.
        assertNull(DateUtils.parseDate("21:15", "yyyy-MM-dd HH:mm"));
        assertNull(DateUtils.parseDate(null, "yyyy-MM-dd HH:mm"));
        // parse reports failure by throwing ParseException, unlike parseDate.
        try {
            DateUtils.parse("今天");
            fail("a text without a date must not parse");
        } catch (ParseException expected) {
            // expected
        }
    }
}
