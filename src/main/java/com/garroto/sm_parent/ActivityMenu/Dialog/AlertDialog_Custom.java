/*
 * Holds a title, a message and two custom buttons passed in by the caller, and on creation shows
 * itself as an untitled dialog that cannot be dismissed by the back key or an outside touch. The
 * window is widened to 85% of the screen width with its height fitted to the content.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.sm_parent.Adapter.DialogButton_Custom;

public class AlertDialog_Custom extends Dialog {
    TextView tvmsg;
    TextView tvtitle;
    DialogButton_Custom positiveButton;
    DialogButton_Custom negativeButton;
    Button btnok;
    Button btncancel;
    String title,message;
    Context context;
    public AlertDialog_Custom(@NonNull Context context) {
        super(context);
    }

    /**
     * The title, message and buttons are only stored here; the views are looked up later, in
     * onCreate.
     */
    public AlertDialog_Custom(Context context, String title, String message, DialogButton_Custom positiveButton,  DialogButton_Custom negativeButton) {
        super(context);
        this.title=title;
        this.message=message;
        this.positiveButton=positiveButton;
        this.negativeButton=negativeButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
       setCanceledOnTouchOutside(false);
       initcontrols();
        // The cast truncates, so on a 1080 px wide screen the dialog gets 1080 * 0.85 = 918 px.
        int width = (int)(getContext().getResources().getDisplayMetrics().widthPixels*0.85);
        getWindow().setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
    }
    private void initcontrols(){
    }
}
