package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.R;

public class Notification_Screen extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header(this, getResources().getString(R.string.Notification), true, true, false);
    }
}
