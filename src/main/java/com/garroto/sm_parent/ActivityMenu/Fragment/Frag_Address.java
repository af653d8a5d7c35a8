/*
 * Shows the student's address, zip code, country, state and city from the shared
 * Base_Activity.stdinfo record. The two text fields become editable only when Profile.isedit is
 * set as the view is built; the country, state and city labels stay display-only.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.Profile;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.R;

public class Frag_Address extends Fragment {
    EditText etaddress, etzipcode;
    TextView tvcountry, tvstate, tvcity;
    View root;

    public Frag_Address() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_address, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        etaddress = root.findViewById(R.id.etaddress);
        etzipcode = root.findViewById(R.id.etzipcode);
        tvcountry = root.findViewById(R.id.tvcountry);
        tvstate = root.findViewById(R.id.tvstate);
        tvcity = root.findViewById(R.id.tvcity);

        // Only enables; nothing here turns the fields off, so when isedit is false their state is
        // whatever the layout defines, and since the flag is read once per view creation, a later
        // change needs the view rebuilt.
        if (Profile.isedit) {

            SetProperty(etaddress);
            SetProperty(etzipcode);
        }

        if (Base_Activity.stdinfo != null) {
            etaddress.setText(Base_Activity.stdinfo.getAddress());
            etzipcode.setText(Base_Activity.stdinfo.getZipcode());
            // Each nested object may be absent, and a missing country, state or city shows as an
            // empty label instead of failing.
            tvcountry.setText(Base_Activity.stdinfo.getCountry() != null ? Base_Activity.stdinfo.getCountry().getCountryname() : "");
            tvstate.setText(Base_Activity.stdinfo.getState() != null ? Base_Activity.stdinfo.getState().getStxt() : "");
            tvcity.setText(Base_Activity.stdinfo.getCity() != null ? Base_Activity.stdinfo.getCity().getCitystxt() : "");
        }

    }


    private void SetProperty(EditText editText) {
        editText.setEnabled(true);
        editText.setBackgroundResource(R.drawable.whitebutton);


    }
}
