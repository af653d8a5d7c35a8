/*
 * Read-only, serializable entry pairing a controllerId with its list of rights. utrole_Model lists
 * these entries under utroledtl.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class UtroledtlModel implements Serializable {

    private String controllerId;
    private List<utrolerights_Model> utroleright;

    public String getControllerId() {
        return controllerId;
    }

    public List<utrolerights_Model> getUtroleright() {
        return utroleright;
    }
}
