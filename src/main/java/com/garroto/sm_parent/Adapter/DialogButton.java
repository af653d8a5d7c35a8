package com.garroto.sm_parent.Adapter;

import android.content.DialogInterface;

/**
 * One button of a BaseClass.showDialog dialog: its caption and what a tap does. The listener is a
 * plain DialogInterface.OnClickListener, so callers may pass a lambda.
 */
public class DialogButton {
    /**
     * Both fields are fixed at construction. The dialog reads them only through the getters.
     */
    private final String text;
    private final DialogInterface.OnClickListener listener;

    public DialogButton(String text, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
