/*
 * Write-only, serializable holder: callers set clientid, contactno, usercatid and rolecode through
 * setters. With no getters, the values are read back only through serialization or reflection, for
 * example by Gson writing JSON.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SignUpGuardian_Model implements Serializable {

    private int clientid;
    private String contactno;
    private int usercatid;
    private String rolecode;

    public void setClientid(int clientid) {
        this.clientid = clientid;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public void setUsercatid(int usercatid) {
        this.usercatid = usercatid;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }
}
