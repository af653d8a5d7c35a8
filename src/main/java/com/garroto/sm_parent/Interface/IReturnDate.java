package com.garroto.sm_parent.Interface;

import java.util.Date;

/**
 * Receives the date or time picked in DatePicker.
 */
public interface IReturnDate {

    /**
     * Day and time arrive together as a single Date.
     */
    void GetDate(Date date);
}
