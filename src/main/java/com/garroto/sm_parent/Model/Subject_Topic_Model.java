/*
 * Read-only, serializable record of a topic, its chapname and an int lovtopicstatusid, which reads
 * 0 when absent.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class Subject_Topic_Model implements Serializable {

    private String topic;
    private String chapname;
    private int lovtopicstatusid;

    public String getTopic() {
        return topic;
    }

    public String getChapname() {
        return chapname;
    }

    public int getLovtopicstatusid() {
        return lovtopicstatusid;
    }
}
