package com.garroto.sm_parent.Interface;

/**
 * Tells the host screen that a dialog or fragment finished an action (the value is always 1 today).
 */
public interface IDialogListener {

    /**
     * The value carries no choice. The call itself signals completion.
     */
    void userSelectedAValue(int value);
}
