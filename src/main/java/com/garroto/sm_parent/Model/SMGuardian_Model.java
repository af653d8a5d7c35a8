/*
 * Serializable, read-only record of id, name, guardianno and imageid.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMGuardian_Model implements Serializable {

    /**
     * id and imageid are boxed Integer, so they read null rather than 0 when absent, and unboxing
     * them without a check throws.
     */
    private Integer id;
    private String name;
    private String guardianno;
    private Integer imageid;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGuardianno() {
        return guardianno;
    }

    public Integer getImageid() {
        return imageid;
    }
}
