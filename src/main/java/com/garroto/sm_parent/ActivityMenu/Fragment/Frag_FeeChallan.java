/*
 * Inflates the fee challan layout and exposes its container through the static llfeechallan,
 * giving other code access to it without holding this fragment.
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

public class Frag_FeeChallan extends Fragment {

    @Nullable
    View root;
    TextView tvskip;
    public static LinearLayout llfeechallan;
    public Frag_FeeChallan() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_feechallan, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        // Reassigned on each view creation, so the static field tracks the most recently created
        // view's container.
        llfeechallan = root.findViewById(R.id.llfeechallan);
    }



}
