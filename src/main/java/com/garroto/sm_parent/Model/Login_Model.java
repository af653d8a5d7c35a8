package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in request and response: the user sent, the session and the apps returned.
 */
public class Login_Model implements Serializable {

    private User_Model user;
    private Session_Model session;
    private List<Apps_Model> apps;

    public User_Model getUser() {
        return user;
    }

    public void setUser(User_Model user) {
        this.user = user;
    }

    /**
     * session and apps have no setters, so a Login_Model built locally returns null for both.
     */
    public Session_Model getSession() {
        return session;
    }

    public List<Apps_Model> getApps() {
        return apps;
    }
}
