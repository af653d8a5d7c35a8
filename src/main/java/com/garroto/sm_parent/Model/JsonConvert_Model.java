package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of every request and response body: the payload in data, the server's errors and the
 * HTTP code (set by ApiGeneric).
 */
public class JsonConvert_Model<T> implements Serializable {

    /**
     * At run time data must itself be Serializable, or Java serialization of the envelope throws
     * NotSerializableException.
     */
    private T data;
    /**
     * errors may be null as well as empty, so check both before reading an entry.
     */
    private List<Error_Model> errors;
    private int code;
    private boolean returnObject;
    private String keyValue;
    // Read directly by the attachment-delete callers; the server sends it in the body.
    public boolean isSuccess;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<Error_Model> getErrors() {
        return errors;
    }

    public void setErrors(List<Error_Model> errors) {
        this.errors = errors;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isReturnObject() {
        return returnObject;
    }

    public void setReturnObject(boolean returnObject) {
        this.returnObject = returnObject;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
