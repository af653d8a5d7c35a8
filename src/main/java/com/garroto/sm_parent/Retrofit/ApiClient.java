/*
 * Each of the four public factories delegates to build. build creates a fresh OkHttp client and
 * Retrofit instance on every call, so nothing is cached or shared between calls. Gson converts
 * request and response bodies, and the nested factory adapts raw Call return types.
 */
package com.garroto.sm_parent.Retrofit;

import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Utils.App_Baseclass;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the school API (BaseClass.mainurl) and the sign-in service (BaseClass.smurl),
 * with or without the session token. The base URL is read on every call, since sign-in changes
 * mainurl.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return build(BaseClass.mainurl, true);
    }

    public static Retrofit getClient_WithoutToken() {
        return build(BaseClass.mainurl, false);
    }

    public static Retrofit getClient_Login() {
        return build(BaseClass.smurl, false);
    }

    public static Retrofit getClient_Login_WithToken() {
        return build(BaseClass.smurl, true);
    }

    private static Retrofit build(String baseUrl, boolean withToken) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (withToken) {
            // The token is read once, when this client is built, so a Retrofit built earlier keeps
            // whatever value was stored at that time. If nothing is stored, the default "" is
            // used.
            String token = Preference_class.getPref(App_Baseclass.getInstance()).getString("accessToken", "");
            // header() replaces any Authorization header already on the request instead of adding
            // a second one.
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addCallAdapterFactory(new RawCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    // IGeneric_Service returns a raw Call (Retrofit refuses Call<JsonConvert_Model<T>>), so read it as Call<JsonConvert_Model>.
    private static class RawCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Only a raw Call matches. Parameterized types such as Call<Foo> are ParameterizedType
            // instances, not Call.class, so returning null passes them on to the next factory.
            if (returnType != Call.class) {
                return null;
            }
            Type callType = TypeToken.getParameterized(Call.class, JsonConvert_Model.class).getType();
            // Asking for the adapter after this one avoids looping back here and reuses Retrofit's
            // default Call adapter for Call<JsonConvert_Model>.
            return retrofit.nextCallAdapter(this, callType, annotations);
        }
    }
}
