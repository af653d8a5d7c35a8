/*
 * Serializable user record used in both directions. Setters fill username, otppassword and
 * userclientid. Getters expose userid and the nested utuser and utrole, which only deserialization
 * or reflection sets.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class User_Model implements Serializable {

    private String username;
    private String otppassword;
    private int userclientid;
    /**
     * Separate from utuser's own userid; this class does not keep the two in step.
     */
    private int userid;
    private utuser_Model utuser;
    private utrole_Model utrole;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOtppassword(String otppassword) {
        this.otppassword = otppassword;
    }

    public void setUserclientid(int userclientid) {
        this.userclientid = userclientid;
    }

    public int getUserid() {
        return userid;
    }

    public utuser_Model getUtuser() {
        return utuser;
    }

    public utrole_Model getUtrole() {
        return utrole;
    }
}
