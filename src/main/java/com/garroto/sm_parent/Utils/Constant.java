/*
 * Collects shared string constants in one class, each value spelled exactly like its field name,
 * so code that reads or writes by these names stays consistent.
 */
package com.garroto.sm_parent.Utils;

public class Constant {

    public static final String isFirsttime = "isFirsttime";
    public static final String apiurl = "apiurl";
    public static final String imageUrl = "imageUrl";
    public static final String guardiandtl = "guardiandtl";
    public static final String isguardian = "isguardian";
    public static final String otpNo = "otpNo";
    public static final String personId =  "personId";
    public static final String mobileNo = "mobileNo";
    public static final String isLogin = "isLogin";
    public static final String utuser = "utuser";
    public static final String accessToken = "accessToken";
    public static final String roleright = "roleright";
    public static final String main_url = "main_url";
    /**
     * Changing a value changes the name every caller passes, while renaming only the field leaves
     * that name unchanged.
     */
    public static final String password = "password";
    public static final String isTrip = "isTrip";
    public static final String userid = "userid";
    public static final String isRemember = "isRemember";
}
