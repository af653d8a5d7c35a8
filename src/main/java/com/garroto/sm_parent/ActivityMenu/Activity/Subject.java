package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.TopicStatus_Model;
import com.garroto.sm_parent.R;

import java.util.List;

public class Subject extends Base_Activity {

    public static List<TopicStatus_Model> tablist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header(this, getResources().getString(R.string.Subject), true, true, false);
    }
}
