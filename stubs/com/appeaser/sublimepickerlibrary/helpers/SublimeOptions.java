// Stand-in for SublimePicker's SublimeOptions (not served by any registry): the members this app calls,
// and the getters SublimePickerFragment reads. Which picker to show and which pickers the dialog offers;
// a Parcelable so it travels in the fragment's arguments ("SUBLIME_OPTIONS").
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    // Bits of the display options: the pickers the dialog offers.
    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    public enum Picker {
        DATE_PICKER, TIME_PICKER
    }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        pickerToShow = Picker.values()[in.readInt()];
        displayOptions = in.readInt();
    }

    /** The picker shown first. */
    public void setPickerToShow(Picker picker) {
        pickerToShow = picker;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    /** ACTIVATE_* bits, or'ed together. */
    public void setDisplayOptions(int displayOptions) {
        // Any value is kept here. SublimePicker's setDisplayOptions throws
        // IllegalArgumentException for options it finds invalid.
        this.displayOptions = displayOptions;
    }

    public int getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickerToShow.ordinal());
        dest.writeInt(displayOptions);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
