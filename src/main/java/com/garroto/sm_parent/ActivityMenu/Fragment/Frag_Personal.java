/*
 * Shows the current student's personal details from Base_Activity.stdinfo: the first, father's and
 * mother's names in edit fields, the class and section, the student number and the date of birth.
 * When Profile.isedit is set, the three name fields are enabled and given the white button
 * background.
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
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Helper;

public class Frag_Personal extends Fragment {
    View root;
    EditText etname, etfname, etmname;
    TextView tvcls, tvstdid, tvdob;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_personal, null);
        initcontrols();

        return root;
    }

    private void initcontrols() {
        etname = root.findViewById(R.id.etname);
        etfname = root.findViewById(R.id.etfname);
        etmname = root.findViewById(R.id.etmname);
        tvcls = root.findViewById(R.id.tvcls);
        tvstdid = root.findViewById(R.id.tvstdid);
        tvdob = root.findViewById(R.id.tvdob);


        // The edit flag is read only when the view is created; changing it later does not restyle
        // a view already shown.
        if (Profile.isedit) {
            SetProperty(etname);
            SetProperty(etfname);
            SetProperty(etmname);
        }

        SMStudentinfo_Model model = Base_Activity.stdinfo;

        // With no student loaded, every field keeps its layout content.
        if (model != null) {
            etname.setText(model.getFirstname());
            etfname.setText(model.getFathername());
            etmname.setText(model.getMothername());
            // Course and section are joined with a space, e.g. "Class 5 Section A"; each missing
            // part contributes an empty string.
            String course = (model.getSMCourse() != null ? model.getSMCourse().getStxt() : "") + " " + (model.getsMSection() != null ? model.getsMSection().getStxt() : "");
            tvcls.setText(course);
            tvstdid.setText(model.getStudentno());
            tvdob.setText(Helper.Retdate(model.getDateofbirth(), "dd-MMM-yyyy"));
        }
    }

    /**
     * Only enables the field and swaps its background; its text is left as set.
     */
    private void SetProperty(EditText editText) {
        editText.setEnabled(true);
        editText.setBackgroundResource(R.drawable.whitebutton);
    }
}
