/*
 * Pairs an app code with its Utdatabase_Model record; both fields are readable only through
 * getters.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class Apps_Model implements Serializable {

    private String appcode;
    private Utdatabase_Model utdatabase;

    public String getAppcode() {
        return appcode;
    }

    public Utdatabase_Model getUtdatabase() {
        return utdatabase;
    }
}
