package com.garroto.sm_parent.Retrofit;

import com.garroto.sm_parent.Model.JsonConvert_Model;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The four generic requests ApiGeneric sends; the url is an Api_Call template already filled in.
 * The methods return a raw Call because Retrofit refuses a type variable in a return type; the
 * CallAdapter in ApiClient reads the body as JsonConvert_Model and ApiGeneric re-reads its data.
 */
@SuppressWarnings("rawtypes")
public interface IGeneric_Service {

    @GET
    Call Get_Value(@Url String url);

    @POST
    Call Post_Value(@Url String url, @Body JsonConvert_Model body);

    @PUT
    Call Put_Value(@Url String url, @Body JsonConvert_Model body);

    @HTTP(method = "DELETE", hasBody = true)
    Call Delete_Value(@Url String url, @Body JsonConvert_Model body);
}
