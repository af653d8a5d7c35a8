package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * External link listed under a document heading.
 */
public class ExternalLink_Model implements Serializable {

    private String externallink;

    /**
     * Returned as stored, and null when no link was set.
     */
    public String getExternallink() {
        return externallink;
    }
}
