/*
 * Inflates the view_ptmrequest layout and exposes its llptmrequest container through a static
 * field for other classes to reach.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class Frag_PtmRequest extends Fragment {
    /**
     * Static, so it holds the container of whichever instance created its view last, and is null
     * before any has.
     */
    public static LinearLayout llptmrequest;
    TextView tvskip;
    @Nullable
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_ptmrequest, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        llptmrequest = root.findViewById(R.id.llptmrequest);
    }
}
