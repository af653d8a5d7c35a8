/*
 * Opens a date or time picker dialog fragment and turns the user's choice into a Date passed to an
 * IReturnDate callback. Each Date_Control overload builds a SublimePickerFragment and attaches the
 * callback made by SetDate or SetTime according to the picker type. It then hands the options over
 * as fragment arguments and shows the fragment. The callback runs only when a value is set;
 * cancelling delivers nothing to the caller.
 */
package com.garroto.sm_parent.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.garroto.sm_parent.ActivityMenu.Dialog.SublimePickerFragment;
import com.garroto.sm_parent.Interface.IReturnDate;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    /**
     * Picker type codes compared with the Picker_Type argument. Any other value leaves the
     * fragment with no callback and default options, yet the fragment is still shown.
     */
    public int DatePicker = 1;
    public int TimePicker = 2;

    //region DataControl
    public void Date_Control(DialogFragment con, int Picker_Type, final IReturnDate myCallback) {
        SublimeOptions options = new SublimeOptions();

        SublimePickerFragment dateRangePickerFragment = new SublimePickerFragment();
        if (Picker_Type == DatePicker) {
            dateRangePickerFragment.setCallback(SetDate(con.getActivity(), myCallback));
            options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
            options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        } else if (Picker_Type == TimePicker) {
            dateRangePickerFragment.setCallback(SetTime(con.getActivity(), myCallback));
            options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
            options.setDisplayOptions(SublimeOptions.ACTIVATE_TIME_PICKER);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        dateRangePickerFragment.setArguments(bundle);
        dateRangePickerFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dateRangePickerFragment.show(con.getActivity().getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Same flow as the fragment overload, but the caller supplies the fragment manager that shows
     * the picker.
     */
    public void Date_Control(Activity con, FragmentManager fragmentManager, int Picker_Type, final IReturnDate myCallback) {
        SublimeOptions options = new SublimeOptions();

        SublimePickerFragment dateRangePickerFragment = new SublimePickerFragment();
        if (Picker_Type == DatePicker) {
            dateRangePickerFragment.setCallback(SetDate(con, myCallback));
            options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
            options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        } else if (Picker_Type == TimePicker) {
            dateRangePickerFragment.setCallback(SetTime(con, myCallback));
            options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
            options.setDisplayOptions(SublimeOptions.ACTIVATE_TIME_PICKER);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        dateRangePickerFragment.setArguments(bundle);
        dateRangePickerFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dateRangePickerFragment.show(fragmentManager, "SUBLIME_PICKER");
    }

    /**
     * Returns a callback that keeps the current time of day and swaps in the picked calendar day.
     * For a range selection only its first date is used.
     */
    public SublimePickerFragment.Callback SetDate(Context con, final IReturnDate myCallback) {
        SublimePickerFragment.Callback callback = new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
            }
            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                // Starting from now leaves the hour, minute and seconds at the moment of picking,
                // e.g. choosing a day at 14:20 yields that day at 14:20.
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, selectedDate.getFirstDate().get(Calendar.YEAR));
                mCalendar.set(Calendar.MONTH, selectedDate.getFirstDate().get(Calendar.MONTH));
                mCalendar.set(Calendar.DATE, selectedDate.getFirstDate().get(Calendar.DATE));
                if (myCallback != null)
                    myCallback.GetDate(mCalendar.getTime());
            }
        };
        return callback;
    }

    /**
     * Returns a callback that keeps today's date and sets only the chosen hour and minute. Seconds
     * and milliseconds stay at their current values, so picking 9 and 5 at 14:20:37 gives today at
     * 09:05:37.
     */
    public SublimePickerFragment.Callback SetTime(Context con, final IReturnDate myCallback) {
        SublimePickerFragment.Callback callback = new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
            }
            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                Calendar mCalendar = Calendar.getInstance(Locale.US);
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                if (myCallback != null)
                    myCallback.GetDate(mCalendar.getTime());
            }
        };
        return callback;
    }

    //endregion
}
