package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Session returned at sign-in; its token is the API access token.
 */
public class Session_Model implements Serializable {

    /**
     * Null until set; this class has no setter for it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
