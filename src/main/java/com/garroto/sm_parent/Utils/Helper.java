package com.garroto.sm_parent.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date rules and list set-up shared by the screens. The server sends dates as text such as
 * "2026-12-12T00:00:00" (SERVER_FORMAT). Month and day names are written in English (Locale.US),
 * as the screens that parse dates themselves expect.
 */
public class Helper {

    public static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String TIME_FORMAT = "hh:mm a";

    //<editor-fold desc="Dates">

    /** A server date as text in the given pattern, or "" when it is not a server date. */
    public static String Retdate(String value, String pattern) {
        Date date = Retdate_(value);
        return date != null ? FormatDateToSQL(date, pattern) : "";
    }

    /** A server date, or null when the text is not one. */
    public static Date Retdate_(String value) {
        return ParseDate_new(value, SERVER_FORMAT);
    }

    /** The time of a server date, as "09:30 AM". */
    public static String RetTime(String value) {
        return Retdate(value, TIME_FORMAT);
    }

    /** Text in the given pattern as a Date, or null when it does not parse. */
    public static Date ParseDate_new(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String FormatDateToSQL(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Now, in the given pattern. */
    public static String getCurrentTimeStamp(String pattern) {
        return FormatDateToSQL(new Date(), pattern);
    }

    /** The time of day of a date as "09:30 AM" (the form New_LeaveRequest reads back). */
    public static String DateTime_Convert(Date date) {
        return FormatDateToSQL(date, TIME_FORMAT);
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * The same day at midnight, in the given time zone (null: the device's), so dates can be
     * compared by day. A null date gives null.
     */
    public static Date removeTime(TimeZone zone, Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = zone != null ? Calendar.getInstance(zone) : Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * How long ago a date was, by calendar day: "Today", "Yesterday" or "3 days ago". The value is
     * parsed with the pattern; the 'T' the server puts between date and time is read as a space.
     */
    public static String Return_Date(String value, String pattern) {
        Date date = ParseDate_new(value.replace('T', ' '), pattern);
        if (date == null) {
            return "";
        }
        long days = Math.round((removeTime(null, new Date()).getTime() - removeTime(null, date).getTime()) / 86400000.0);
        if (days <= 0) {
            return "Today";
        } else if (days == 1) {
            return "Yesterday";
        }
        return days + " days ago";
    }

    /** Every day from the start to the end server date, both included; null when either does not parse. */
    public static List<Date> getDates(String start, String end) {
        Date from = Retdate_(start);
        Date till = Retdate_(end);
        if (from == null || till == null) {
            return null;
        }
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(removeTime(null, from));
        while (!calendar.getTime().after(till)) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    public static boolean isDateInBetweenIncludingEndPoints(Date min, Date max, Date date) {
        return !(date.before(min) || date.after(max));
    }
    //</editor-fold>

    //<editor-fold desc="Lists">

    /** A vertical list with the dimension as the space below each item. */
    public static void setLinearRecycler(Context con, RecyclerView recyclerView, boolean hasFixedSize, int dimen) {
        setRecycler(con, recyclerView, hasFixedSize, dimen, LinearLayoutManager.VERTICAL);
    }

    /** A horizontal list with the dimension as the space after each item. */
    public static void setHorizontalRecycler(Context con, RecyclerView recyclerView, boolean hasFixedSize, int dimen) {
        setRecycler(con, recyclerView, hasFixedSize, dimen, LinearLayoutManager.HORIZONTAL);
    }

    private static void setRecycler(Context con, RecyclerView recyclerView, boolean hasFixedSize, int dimen, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(con, orientation, false));
        recyclerView.setHasFixedSize(hasFixedSize);
        // Adapters call this again for recycled rows: replace the spacing rather than add to it.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof SpaceDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new SpaceDecoration(con.getResources().getDimensionPixelSize(dimen), orientation));
    }

    private static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int orientation;

        SpaceDecoration(int space, int orientation) {
            this.space = space;
            this.orientation = orientation;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.bottom = space;
            } else {
                outRect.right = space;
            }
        }
    }
    //</editor-fold>

    /** The text of an HTML fragment, without tags; null gives "". */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        }
        return Html.fromHtml(html).toString().trim();
    }
}
