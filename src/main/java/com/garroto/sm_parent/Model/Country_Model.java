/*
 * Holds one country name, exposed read-only through getCountryname.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class Country_Model implements Serializable {

    private String countryname;

    public String getCountryname() {
        return countryname;
    }
}
