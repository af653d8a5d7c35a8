/*
 * Carries a single city text, readable through getCitystxt and nothing else.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class City_Model implements Serializable {

    private String citystxt;

    public String getCitystxt() {
        return citystxt;
    }
}
