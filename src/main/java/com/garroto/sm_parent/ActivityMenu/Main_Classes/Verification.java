package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.support.v7.app.AppCompatActivity;

public class Verification extends AppCompatActivity {
}
