// Stand-in for SublimePicker's SelectedDate (not served by any registry): the picked date, or date range,
// as a start and an end Calendar.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private Calendar startDate;
    private Calendar endDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** A single day: start and end are the same date. */
    public SelectedDate(Calendar date) {
        this(date, date);
    }

    /** The earlier of the two dates. */
    public Calendar getFirstDate() {
        return startDate.compareTo(endDate) <= 0 ? startDate : endDate;
    }
}
