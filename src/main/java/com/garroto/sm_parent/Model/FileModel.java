package com.garroto.sm_parent.Model;

import java.io.File;
import java.io.Serializable;

/**
 * One row of a homework submission's attachment list: either a file already on the server
 * (isuploaded, with its upload path and attachment id) or a local file still to upload. id is the
 * file type id.
 */
public class FileModel implements Serializable {

    private int id;
    /**
     * java.io.File is Serializable, so this class stays serializable when a local file is held.
     */
    private File filename;
    private boolean isuploaded;
    private String uploadurl;
    private String docname;
    private int typeid;
    private int attachid;

    /**
     * Server-side row. filename stays null here, so getFilename() gives nothing for uploaded
     * entries.
     */
    public FileModel(int id, boolean isuploaded, String uploadurl, String docname, int typeid, int attachid) {
        this.id = id;
        this.isuploaded = isuploaded;
        this.uploadurl = uploadurl;
        this.docname = docname;
        this.typeid = typeid;
        this.attachid = attachid;
    }

    /**
     * Local row. uploadurl and docname stay null and typeid and attachid stay 0, and no setter
     * fills them later.
     */
    public FileModel(int id, File filename, boolean isuploaded) {
        this.id = id;
        this.filename = filename;
        this.isuploaded = isuploaded;
    }

    public int getId() {
        return id;
    }

    public File getFilename() {
        return filename;
    }

    public boolean isIsuploaded() {
        return isuploaded;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public String getDocname() {
        return docname;
    }

    public int getTypeid() {
        return typeid;
    }

    public int getAttachid() {
        return attachid;
    }
}
