/*
 * Tests Helper's date functions as the screens use them. It formats server timestamps in the
 * screens' display patterns and reads typed or picked text back into Dates. It also checks 12-hour
 * time text, stripping the time of day, inclusive day ranges and the "Today / Yesterday / N days
 * ago" wording. The at helper builds the expected Dates in the default time zone for these checks
 * to compare against.
 */
package com.garroto.sm_parent.Utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The date rules the screens rely on: server dates ("2026-12-12T09:30:00") shown in the screens'
 * patterns, dates typed or picked read back, and day comparisons.
 */
public class HelperTest {

    /**
     * month is 1-based here, so it is shifted to Calendar's 0-based months, e.g. 12 becomes 11 for
     * December.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds left over from getInstance(), so the result
        // can equal a Date parsed from text.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void retdate_showsServerDatesInTheScreensPatterns() {
        String server = "2026-12-12T09:30:00";
        // The same server date renders in each screen pattern. 12 December 2026 falls on a
        // Saturday, as the "EEEE" and "EE" cases expect.
        assertEquals("12-Dec-2026", Helper.Retdate(server, "dd-MMM-yyyy"));
        assertEquals("12-Dec-26", Helper.Retdate(server, "dd-MMM-yy"));
        assertEquals("Saturday", Helper.Retdate(server, "EEEE"));
        assertEquals("12\nDec 26", Helper.Retdate(server, "dd\nMMM yy"));
        assertEquals("Sat, 12 Dec 2026", Helper.Retdate(server, "EE, dd MMM yyyy"));
        // Retdate_ gives the Date itself, down to the minute of the server text.
        assertEquals(at(2026, 12, 12, 9, 30), Helper.Retdate_(server));
        // Text that is not a server date shows as blank and parses to null.
        assertEquals("", Helper.Retdate("12-Dec-2026", "dd-MMM-yyyy"));
        // Text in a display pattern is not in server format, so it yields null rather than a wrong
        // date.
        assertNull(Helper.Retdate_("12-Dec-2026"));
    }

    @Test
    public void times_areTwelveHourWithMarker() throws Exception {
        // 14:05 becomes "02:05 PM": a zero-padded hour from 01 to 12 plus the marker.
        assertEquals("09:30 AM", Helper.RetTime("2026-12-12T09:30:00"));
        assertEquals("02:05 PM", Helper.RetTime("2026-12-12T14:05:00"));
        // New_LeaveRequest reads DateTime_Convert's text back with "hh:mm a" (US) to order two times.
        SimpleDateFormat leaveFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        // 09:15 and 13:45 must parse back in the right order, which holds only if the AM/PM marker
        // survives the round trip.
        Date from = leaveFormat.parse(Helper.DateTime_Convert(at(2026, 1, 5, 9, 15)));
        Date till = leaveFormat.parse(Helper.DateTime_Convert(at(2026, 1, 5, 13, 45)));
        assertTrue(from.before(till));
    }

    @Test
    public void parseAndFormat_roundTripTheScreensText() {
        Date due = Helper.ParseDate_new("05-Mar-2024", "dd-MMM-yyyy");
        // A date-only pattern gives midnight of that day.
        assertEquals(at(2024, 3, 5, 0, 0), due);
        assertEquals("05-Mar-24", Helper.FormatDateToSQL(due, "dd-MMM-yy"));
        assertEquals("Tuesday", Helper.FormatDateToSQL(due, "EEEE"));
        // A server date read with a date-only pattern keeps its day (Frag_Exam_Asses).
        assertEquals(at(2024, 3, 5, 0, 0), Helper.ParseDate_new("2024-03-05T10:00:00", "yyyy-MM-dd"));
        // Unparseable text gives null instead of an exception.
        assertNull(Helper.ParseDate_new("not a date", "dd-MMM-yyyy"));
        assertEquals(Helper.FormatDateToSQL(new Date(), "dd-MMM-yyyy"), Helper.getCurrentTimeStamp("dd-MMM-yyyy"));
    }

    @Test
    public void removeTime_comparesByDay() {
        // The first argument can be null. The time of day is dropped, so 18:40 becomes midnight of
        // the same day.
        assertEquals(at(2026, 12, 12, 0, 0), Helper.removeTime(null, at(2026, 12, 12, 18, 40)));
        // 01:00 and 23:00 on one day reduce to the same Date, which is what makes comparison by
        // day work.
        assertEquals(Helper.removeTime(null, at(2026, 12, 12, 1, 0)), Helper.removeTime(null, at(2026, 12, 12, 23, 0)));
        // A null date gives null.
        assertNull(Helper.removeTime(null, null));
    }

    @Test
    public void ranges_includeBothEnds() {
        // Both ends count, and the range runs over the year end: 30 and 31 December and 1 and 2
        // January give 4 dates.
        List<Date> days = Helper.getDates("2026-12-30T00:00:00", "2027-01-02T00:00:00");
        assertEquals(4, days.size());
        assertEquals(at(2026, 12, 30, 0, 0), days.get(0));
        assertEquals(at(2027, 1, 2, 0, 0), days.get(3));
        // Equal start and end give one day.
        assertEquals(1, Helper.getDates("2026-12-12T00:00:00", "2026-12-12T00:00:00").size());
        // An empty start gives null, not an empty list.
        assertNull(Helper.getDates("", "2026-12-12T00:00:00"));

        Date start = at(2026, 4, 1, 0, 0);
        Date end = at(2026, 6, 30, 0, 0);
        // A date equal to either end counts as inside the range.
        assertTrue(Helper.isDateInBetweenIncludingEndPoints(start, end, start));
        assertTrue(Helper.isDateInBetweenIncludingEndPoints(start, end, end));
        assertTrue(Helper.isDateInBetweenIncludingEndPoints(start, end, at(2026, 5, 15, 12, 0)));
        assertFalse(Helper.isDateInBetweenIncludingEndPoints(start, end, at(2026, 7, 1, 0, 0)));
    }

    @Test
    public void returnDate_saysHowManyDaysAgo() {
        // Hour 10 reads the same under the 12-hour hh of the pattern and the 24-hour HH, so the
        // missing AM/PM marker cannot move the time.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 10);
        String pattern = "yyyy-MM-dd hh:mm:ss";
        // The server text is read back with the pattern and compared with today by calendar day.
        assertEquals("Today", Helper.Return_Date(Helper.FormatDateToSQL(day.getTime(), Helper.SERVER_FORMAT), pattern));
        day.add(Calendar.DATE, -1);
        assertEquals("Yesterday", Helper.Return_Date(Helper.FormatDateToSQL(day.getTime(), Helper.SERVER_FORMAT), pattern));
        // After -1 and then -2 the date is three days before today, so the text is "3 days ago".
        day.add(Calendar.DATE, -2);
        assertEquals("3 days ago", Helper.Return_Date(Helper.FormatDateToSQL(day.getTime(), Helper.SERVER_FORMAT), pattern));
    }
}
