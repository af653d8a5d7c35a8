/*
 * Read-only, serializable holder of a role's detail list, which is null when not supplied.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class utrole_Model implements Serializable {

    private List<UtroledtlModel> utroledtl;

    public List<UtroledtlModel> getUtroledtl() {
        return utroledtl;
    }
}
