package com.garroto.sm_parent.Interface;

import com.garroto.sm_parent.Model.JsonConvert_Model;

/**
 * Callback of an ApiGeneric request: receives the response model (data, errors and HTTP code).
 */
public interface IApiClient<T> {

    /**
     * Callers read getData(), which may be null, so they check it first.
     */
    void GetResponse(JsonConvert_Model<T> response);
}
