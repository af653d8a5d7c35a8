package com.garroto.sm_parent.Retrofit;

import android.app.Activity;

import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.lov_Model;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Server look-ups shared by several screens.
 */
public class General_ApiMethod {

    /**
     * Loads the list of values of one type (GenEnum.lov_type) and hands it to the callback.
     */
    public void lov_data(Activity con, String lovType, final IReturnAdapter<List<lov_Model>> iReturnAdapter) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // "type" fills the {type} placeholder of Api_Call.Lov.
        param.put("type", lovType);
        new ApiGeneric().Get_Data(Api_Call.Lov, param, false, con, false, new TypeToken<List<lov_Model>>() {
        }.getType(), new IApiClient<List<lov_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<lov_Model>> response) {
                // Only the data list reaches the callback. The errors and code of the model are
                // not passed on.
                iReturnAdapter.GetData(response.getData());
            }
        });
    }
}
