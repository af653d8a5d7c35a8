package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Database entry of an app, listing its instances.
 */
public class Utdatabase_Model implements Serializable {

    /**
     * Null, not empty, when unset; no setter exists here.
     */
    private List<utinstances_Model> utinstances;

    public List<utinstances_Model> getUtinstances() {
        return utinstances;
    }
}
