/*
 * Read-only, serializable pair of an instancecode and its apiurl string, both null when absent.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class utinstances_Model implements Serializable {

    private String instancecode;
    private String apiurl;

    public String getInstancecode() {
        return instancecode;
    }

    public String getApiurl() {
        return apiurl;
    }
}
