/*
 * A class-work entry: topic text, the topic detail id and a nested SubDetail_Model. All three are
 * read-only because the class declares no setters.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class ClassWork_Model implements Serializable {

    private String topic;
    private int topicdtlid;
    private SubDetail_Model subDetail;

    public String getTopic() {
        return topic;
    }

    public int getTopicdtlid() {
        return topicdtlid;
    }

    public SubDetail_Model getSubDetail() {
        return subDetail;
    }
}
