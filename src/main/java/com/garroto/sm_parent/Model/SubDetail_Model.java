/*
 * Read-only, serializable pairing of a subject string with an int languageid, which reads 0 when
 * absent.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Subject detail of a class-work topic.
 */
public class SubDetail_Model implements Serializable {

    private String subject;
    private int languageid;

    public String getSubject() {
        return subject;
    }

    public int getLanguageid() {
        return languageid;
    }
}
