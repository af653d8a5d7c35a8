/*
 * A read-only record of one attached document: its id, name, upload path, a type id, and a
 * lov_Model with its lovreftypeid. The class declares only getters, so nothing in it sets these
 * fields.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class Attachment_Model implements Serializable {

    private int id;
    private int lovreftypeid;
    private lov_Model lov;
    private String docname;
    private int typeid;
    private String uploadpath;

    public int getId() {
        return id;
    }

    public int getLovreftypeid() {
        return lovreftypeid;
    }

    public lov_Model getLov() {
        return lov;
    }

    public String getDocname() {
        return docname;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getUploadpath() {
        return uploadpath;
    }
}
