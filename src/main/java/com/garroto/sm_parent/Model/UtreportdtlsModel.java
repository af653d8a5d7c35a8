/*
 * Serializable holder of one read-only fieldname string, which is null when absent.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class UtreportdtlsModel implements Serializable {

    private String fieldname;

    public String getFieldname() {
        return fieldname;
    }
}
