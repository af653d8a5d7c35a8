/*
 * Shows and hides one blocking, untitled loading dialog through a lazily created shared instance.
 * A constructor call stores its context in the static field, and getInstance builds the singleton
 * on first use. showProgress must run before hideProgress, which only dismisses the dialog most
 * recently created.
 */
package com.garroto.sm_parent.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.garroto.sm_parent.R;

public class CShowProgress {

    public static CShowProgress s_m_oCShowProgress = null;
    public Dialog m_Dialog;
    public static Context m_Context;

    public CShowProgress(Context context) {
        CShowProgress.m_Context = context;
    }

    public static CShowProgress getInstance() {
        if (s_m_oCShowProgress == null) {
            // The singleton is built from whatever context the last constructor call stored, which
            // may be null: showProgress takes its own context.
            s_m_oCShowProgress = new CShowProgress(m_Context);
        }
        return s_m_oCShowProgress;
    }

    /**
     * Builds a fresh dialog on each call, so calling twice without hiding replaces the held
     * reference and only the newer dialog stays reachable.
     */
    public void showProgress(Context mCon) {
        m_Dialog = new Dialog(mCon);
        m_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_Dialog.setContentView(R.layout.loader_layout);
        m_Dialog.setCanceledOnTouchOutside(false);
        m_Dialog.setCancelable(false);
        m_Dialog.findViewById(R.id.avi).setVisibility(View.VISIBLE);
        m_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_Dialog.setCancelable(false);
        m_Dialog.setCanceledOnTouchOutside(false);
        m_Dialog.show();
    }

    public void hideProgress() {
        if (m_Dialog != null) {
            m_Dialog.dismiss();
            // Clearing the reference makes a second hide call do nothing.
            m_Dialog = null;
        }
    }

}
