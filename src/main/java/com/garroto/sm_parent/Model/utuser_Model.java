/*
 * Serializable record of a userid, a boxed empid and a firebaseid. userid and firebaseid have
 * setters. empid is read-only and is null rather than 0 when absent.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class utuser_Model implements Serializable {

    private int userid;
    private Integer empid;
    private String firebaseid;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public Integer getEmpid() {
        return empid;
    }

    public String getFirebaseid() {
        return firebaseid;
    }

    public void setFirebaseid(String firebaseid) {
        this.firebaseid = firebaseid;
    }
}
