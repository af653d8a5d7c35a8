package com.garroto.sm_parent.Interface;

import com.garroto.sm_parent.Model.JsonConvert_Model;

/**
 * Callback of an upload: the response model, or the failure that stopped the upload.
 */
public interface IApiClient_Error<T> {

    void GetResponse(JsonConvert_Model<T> response);

    /**
     * Implementers must handle this separately from GetResponse.
     */
    void onError(Throwable t);
}
