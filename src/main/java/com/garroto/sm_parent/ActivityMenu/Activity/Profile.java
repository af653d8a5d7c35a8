package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.R;

public class Profile extends Base_Activity {

    public static boolean isedit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header(this, getResources().getString(R.string.Profile), true, true, false);
    }
}
