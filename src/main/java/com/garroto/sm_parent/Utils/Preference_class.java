package com.garroto.sm_parent.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file (session token, remembered credentials, guardian and role rights).
 */
public class Preference_class {

    private static final String PREF_NAME = "sm_parent";

    public static SharedPreferences getPref(Context con) {
        return con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor setPref(Context con) {
        return getPref(con).edit();
    }
}
