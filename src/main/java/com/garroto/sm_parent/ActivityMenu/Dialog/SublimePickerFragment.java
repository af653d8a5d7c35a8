/*
 * Shows either a date picker or a time picker, chosen by the SublimeOptions in the arguments, and
 * reports through a Callback. setCallback must be called before the dialog is shown, because both
 * buttons and the cancel path call it without a check. OK builds a Calendar from the date picker
 * and sends it with the time picker's hour and minute. It always sends a non-repeating recurrence
 * with a null rule. The Cancel button and cancelling by back both report onCancelled.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.garroto.sm_parent.R;

import java.util.Calendar;

/**
 * The date or time picker dialog of Utils.DatePicker: shows the picker its SublimeOptions
 * ("SUBLIME_OPTIONS") ask for; OK hands the picked date, hour and minute to the callback, Cancel
 * (or back) reports onCancelled.
 */
public class SublimePickerFragment extends DialogFragment {

    Callback callback;
    DatePicker dpdate;
    TimePicker tptime;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sublime_picker, container, false);
        dpdate = view.findViewById(R.id.dpdate);
        tptime = view.findViewById(R.id.tptime);

        // The arguments must carry a SublimeOptions under SUBLIME_OPTIONS; without arguments or
        // that entry, this line or the next throws.
        SublimeOptions options = getArguments().getParcelable("SUBLIME_OPTIONS");
        // Only TIME_PICKER shows the time picker; every other picker choice shows the date picker.
        if (options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER) {
            dpdate.setVisibility(View.GONE);
        } else {
            tptime.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reports onCancelled itself, because dismiss does not go through
                // onCancel.
                callback.onCancelled();
                dismiss();
            }
        });
        view.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.getInstance starts at the current moment, and set replaces only year,
                // month and day, so the time of day in date stays the current one. The picked hour
                // and minute travel as separate arguments. DatePicker's month is zero-based, as
                // Calendar.set expects.
                Calendar date = Calendar.getInstance();
                date.set(dpdate.getYear(), dpdate.getMonth(), dpdate.getDayOfMonth());
                // Both pickers exist even when hidden. OK on a date-only dialog still passes the
                // hidden time picker's hour and minute, and OK on a time-only dialog passes the
                // hidden date picker's date.
                callback.onDateTimeRecurrenceSet(new SelectedDate(date), tptime.getCurrentHour(), tptime.getCurrentMinute(),
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by back reports onCancelled, just like the Cancel button.
        callback.onCancelled();
    }

    /**
     * hourOfDay and minute come from the time picker, and recurrenceRule is always null from this
     * dialog.
     */
    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
