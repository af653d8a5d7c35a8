// Stand-in for SublimePicker's SublimeRecurrencePicker (not served by any registry): this app only uses
// its RecurrenceOption type, in SublimePickerFragment.Callback. Its dialog offers no repetition.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        /**
         * SublimePicker's enum also has DAILY through CUSTOM.
         */
        DOES_NOT_REPEAT
    }
}
