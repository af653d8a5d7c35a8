package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

/** One tab of Subject: a topic status and its topics. */
public class TopicStatus_Model implements Serializable {

    private String stxt;
    /**
     * Null, not empty, when unset; there is no setter.
     */
    private List<Subject_Topic_Model> data;

    public String getStxt() {
        return stxt;
    }

    public List<Subject_Topic_Model> getData() {
        return data;
    }
}
