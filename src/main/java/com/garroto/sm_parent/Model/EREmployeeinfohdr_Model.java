/*
 * Holds an employee's first name and email id, both read-only through getters.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class EREmployeeinfohdr_Model implements Serializable {

    private String firstname;
    private String emailid;

    public String getFirstname() {
        return firstname;
    }

    public String getEmailid() {
        return emailid;
    }
}
