package com.garroto.sm_parent.Adapter;

/**
 * A button of AlertDialog_Custom. The dialog only keeps references to its two buttons and reads
 * no members of them, so the type carries nothing yet.
 */
public class DialogButton_Custom {
}
