/*
 * Fills six contact fields, including the father's and mother's mobiles, emergency number and
 * email, from the shared Base_Activity.stdinfo record, and enables them for editing when
 * Profile.isedit is set.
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

import com.garroto.sm_parent.ActivityMenu.Activity.Profile;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.R;

public class Frag_Contact extends Fragment {
    EditText etphoneno, etmobno, etfmobno, etmmobno, etemerno, etemail;
    View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_contact, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        etphoneno = root.findViewById(R.id.etphoneno);
        etmobno = root.findViewById(R.id.etmobno);
        etfmobno = root.findViewById(R.id.etfmobno);
        etmmobno = root.findViewById(R.id.etmmobno);
        etemerno = root.findViewById(R.id.etemerno);
        etemail = root.findViewById(R.id.etemail);


        // All six fields get the editable look together; the flag is read only while the view is
        // built, and nothing here disables them when it is false.
        if (Profile.isedit) {

            SetProperty(etphoneno);
            SetProperty(etmobno);
            SetProperty(etfmobno);
            SetProperty(etmmobno);
            SetProperty(etemerno);
            SetProperty(etemail);

        }


        // Without a record the fields keep the layout's text. The pairing goes by getter, with
        // etphoneno taking getMobile and etmobno taking getContactno, so keep each field matched
        // to its getter when editing.
        if (Base_Activity.stdinfo != null) {
            etphoneno.setText(Base_Activity.stdinfo.getMobile());
            etmobno.setText(Base_Activity.stdinfo.getContactno());
            etfmobno.setText(Base_Activity.stdinfo.getFathermobile());
            etmmobno.setText(Base_Activity.stdinfo.getMothermobile());
            etemerno.setText(Base_Activity.stdinfo.getEmergencyno());
            etemail.setText(Base_Activity.stdinfo.getEmail());

        }
    }

    /**
     * Enables the field and swaps its background to the whitebutton drawable to mark it as
     * editable.
     */
    private void SetProperty(EditText editText) {
        editText.setEnabled(true);
        editText.setBackgroundResource(R.drawable.whitebutton);

    }
}
