/*
 * Sends REST calls through Retrofit and hands each result to a caller's callback as a
 * JsonConvert_Model. Each request method follows one pattern: optionally show the CShowProgress
 * spinner, build the path, pick an ApiClient variant, enqueue the call, then in the callback hide
 * the spinner and either pass the model on or show an error. Return_Response turns every raw
 * response into that model, converting its data with Gson to the caller's Type. Uploads instead
 * run through uploadFiles and FileUploader with a ProgressDialog held in pDialog, which
 * Upload_File creates before the upload helpers touch it.
 */
package com.garroto.sm_parent.Retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IApiClient_Error;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAttachmentModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.App_Baseclass;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.CShowProgress;
import com.garroto.sm_parent.Utils.GenEnum;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGeneric {
    /**
     * Spinner holder shared by every request method on this instance. A method called with
     * isprogress true sets it from getInstance before enqueueing, and its callback reads the field
     * later when the response arrives, so the hide acts on whatever the field holds at that
     * moment.
     */
    CShowProgress cShowProgress;

    /**
     * Upload-only dialog; it stays null until Upload_File builds one, and showProgress,
     * updateProgress and hideProgress all read this field rather than taking a dialog argument.
     */
    ProgressDialog pDialog;

    /**
     * GET request whose path placeholders are filled from urlParam. The Type must describe the
     * data field, for example new TypeToken<List<X>>(){}.getType() for a list, because
     * Return_Response parses the data again with it.
     */
    public  <T> void Get_Data(String url, LinkedHashMap<String, String> urlParam, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            // With a map as the second argument this resolves to the placeholder overload, not the
            // varargs one, so "student/{id}" with {id=12} becomes "student/12".
            Call<JsonConvert_Model<T>> res = ApiClient.getClient().create(IGeneric_Service.class).Get_Value(Ret_String(url,urlParam));

            // enqueue returns at once and the callbacks run later, so the surrounding try only
            // catches errors thrown while building and enqueueing the call, not anything thrown
            // inside onResponse or onFailure.
            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {

                    if (isprogress) {
                        // The spinner is hidden before the branch so it is cleared whether the
                        // caller's callback or an error display follows.
                        cShowProgress.hideProgress();
                    }

                    // With Return_Error the caller receives the model whatever the status code,
                    // including error models, and does its own checks. Otherwise only a 200 that
                    // could be read reaches the callback, and the other errors are shown to the user.
                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        // Return_Response builds a model for every status code, so resObj is
                        // present here even for error codes.
                        JsonConvert_Model resObj = Return_Response(response, type);
                        // Success needs both conditions: a 200 whose body still carries an errors
                        // list is shown as an error, and any other code, even 201, falls to the
                        // error branch.
                        if (response.code() == 200 && resObj.getErrors() == null) {

                            iApiClient.GetResponse(resObj);
                        } else {
                            // For a non-200 code the errors here come from the parsed error body,
                            // or from the single generic error that Return_Response adds when
                            // parsing fails.
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    // A transport failure never reaches iApiClient, so the caller gets no callback
                    // at all and the user sees only this message.
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            // Unlike the other request methods, this catch shows the exception's own message
            // rather than the generic error string.
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POST request sending json_model as the body through the default client; the path is used as
     * given, without placeholder filling.
     */
    public <T> void Post_Data(String url, JsonConvert_Model json_model, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            // The one-argument varargs call returns the url unchanged: "login" becomes "login/"
            // and the trailing slash is then removed, while a url already ending in "/" keeps its
            // own slash.
            Call<JsonConvert_Model<T>> res = ApiClient.getClient().create(IGeneric_Service.class).Post_Value(Ret_String(url), json_model);

            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {

                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }

                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        JsonConvert_Model resObj = Return_Response(response, type);
                        if (response.code() == 200 && resObj.getErrors() == null) {

                            iApiClient.GetResponse(resObj);
                        } else {
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as Post_Data, except the call is built from getClient_WithoutToken instead of
     * getClient.
     */
    public <T> void Post_DataWithOutToken(String url, JsonConvert_Model json_model, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            Call<JsonConvert_Model<T>> res = ApiClient.getClient_WithoutToken().create(IGeneric_Service.class).Post_Value(Ret_String(url), json_model);

            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {

                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }

                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        JsonConvert_Model resObj = Return_Response(response, type);
                        if (response.code() == 200 && resObj.getErrors() == null) {

                            iApiClient.GetResponse(resObj);
                        } else {
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PUT request with json_model as the body, built from the default client and handled exactly
     * like Post_Data.
     */
    public <T> void Put_Data(String url, JsonConvert_Model json_model, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            Call<JsonConvert_Model<T>> res = ApiClient.getClient().create(IGeneric_Service.class).Put_Value(Ret_String(url), json_model);

            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {

                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }

                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        JsonConvert_Model resObj = Return_Response(response, type);
                        if (response.code() == 200 && resObj.getErrors() == null) {

                            iApiClient.GetResponse(resObj);
                        } else {
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PUT request like Put_Data, but built from the getClient_Login client.
     */
    public <T> void PutLogin_Data(String url, JsonConvert_Model json_model, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            Call<JsonConvert_Model<T>> res = ApiClient.getClient_Login().create(IGeneric_Service.class).Put_Value(Ret_String(url), json_model);

            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        JsonConvert_Model resObj = Return_Response(response, type);
                        if (response.code() == 200 && resObj.getErrors() == null) {
                            iApiClient.GetResponse(resObj);
                        } else {
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PUT request like Put_Data, but built from the getClient_Login_WithToken client.
     */
    public <T> void PutUT_Data(String url, JsonConvert_Model json_model, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            Call<JsonConvert_Model<T>> res = ApiClient.getClient_Login_WithToken().create(IGeneric_Service.class).Put_Value(Ret_String(url), json_model);

            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        JsonConvert_Model resObj = Return_Response(response, type);
                        if (response.code() == 200 && resObj.getErrors() == null) {
                            iApiClient.GetResponse(resObj);
                        } else {
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POST through the getClient_Login client in which the Context both hosts the spinner and acts
     * as the switch: with a null Context nothing is sent and no callback ever fires. With a
     * non-null one the spinner is always shown, since there is no isprogress flag.
     */
    public <T> void PostLogin_Data(String url, JsonConvert_Model json_model, boolean Return_Error, Context progress, Type type, IApiClient<T> iApiClient) {

        if (progress != null) {
            try {

                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(progress);

                Call<JsonConvert_Model<T>> res = ApiClient.getClient_Login().create(IGeneric_Service.class).Post_Value(Ret_String(url), json_model);

                res.enqueue(new Callback<JsonConvert_Model<T>>() {
                    @Override
                    public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {
                        // Always true here, since the whole request sits inside the outer non-null
                        // check.
                        if (progress != null) {
                            cShowProgress.hideProgress();
                        }
                        if (Return_Error)
                            iApiClient.GetResponse(Return_Response(response, type));
                        else {
                            JsonConvert_Model resObj = Return_Response(response, type);
                            if (response.code() == 200 && resObj.getErrors() == null) {
                                iApiClient.GetResponse(resObj);
                            } else {
                                // Unlike the other methods, this path calls showError with the
                                // errors alone, so the status code is not passed on and a 401 does
                                // not go through the relogin route in Show_ResponseError.
                                BaseClass.showError(progress, resObj.getErrors());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                        if (progress != null) {
                            cShowProgress.hideProgress();
                        }
                        showRetroError(progress,t.getMessage());
                    }
                });
            } catch (Exception e) {
                if (progress != null) {
                    cShowProgress.hideProgress();
                }
                Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Upload entry point: it builds the ProgressDialog that uploadFiles and the progress helpers
     * need, then starts the upload. The result arrives through IApiClient_Error, whose onError
     * also receives upload failures.
     */
    public <T> void Upload_File(String url, final SMAttachmentModel smAttachmentModel, final File file, final String filekey, boolean Return_Error, Context context, boolean isprogress, Type type, IApiClient_Error<T> iApiClient) {
        try {

            if (smAttachmentModel != null) {
                // Each branch of this check builds a new dialog and calls uploadFiles with
                // identical arguments, so video and any other file type take the same path.
                if (smAttachmentModel.getLovreftypeid() == GenEnum.File_Type.Video.getFileid()) {

                    pDialog = new ProgressDialog(context);

                    uploadFiles(url, smAttachmentModel, file, filekey, Return_Error, context, isprogress, type, iApiClient);

                } else {
                    pDialog = new ProgressDialog(context);

                    uploadFiles(url, smAttachmentModel, file, filekey, Return_Error, context, isprogress, type, iApiClient);
                }
            } else {
                pDialog = new ProgressDialog(context);

                uploadFiles(url, smAttachmentModel, file, filekey, Return_Error, context, isprogress, type, iApiClient);
            }
        } catch (Exception e) {

            // On a synchronous failure the dialog is dismissed and GetResponse gets null, so the
            // caller still hears back but must handle a null model.
            pDialog.dismiss();
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
            if (iApiClient != null) {
                iApiClient.GetResponse(null);
            }
        }
    }

    /**
     * DELETE request that sends json_model as a body through Delete_Value, handled like the other
     * request methods.
     */
    public <T> void Delete_Data(String url, JsonConvert_Model json_model, boolean Return_Error, Context con, boolean isprogress, Type type, IApiClient<T> iApiClient) {
        try {

            if (isprogress) {
                cShowProgress = CShowProgress.getInstance();
                cShowProgress.showProgress(con);
            }

            Call<JsonConvert_Model<T>> res = ApiClient.getClient().create(IGeneric_Service.class).Delete_Value(Ret_String(url), json_model);

            res.enqueue(new Callback<JsonConvert_Model<T>>() {
                @Override
                public void onResponse(Call<JsonConvert_Model<T>> call, Response<JsonConvert_Model<T>> response) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    if (Return_Error)
                        iApiClient.GetResponse(Return_Response(response, type));
                    else {
                        JsonConvert_Model resObj = Return_Response(response, type);
                        if (response.code() == 200 && resObj.getErrors() == null) {

                            iApiClient.GetResponse(resObj);
                        } else {
                            BaseClass.Show_ResponseError(con, response.code(), resObj.getErrors());
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonConvert_Model<T>> call, Throwable t) {
                    if (isprogress) {
                        cShowProgress.hideProgress();
                    }
                    showRetroError(con,t.getMessage());
                }
            });
        } catch (Exception e) {
            if (isprogress) {
                cShowProgress.hideProgress();
            }
            Toast.makeText(App_Baseclass.getInstance().getApplicationContext(), App_Baseclass.getInstance().getResources().getString(R.string.Error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins its arguments with "/" and drops the last slash: ("a", "b") gives "a/b/" and then
     * "a/b". Called with no arguments it would try substring(0, -1) and throw
     * StringIndexOutOfBoundsException.
     */
    private String Ret_String(String... arg) {
        String retdata = "";
        for (int i = 0; i < arg.length; i++) {
            retdata += arg[i] + "/";
        }
        retdata = retdata.substring(0, retdata.length() - 1);
        return retdata;
    }

    // Replaces each "{key}" placeholder found in the original url with its value
    public String Ret_String(String url, LinkedHashMap<String, String> objUrlParam) {
        // Entries are applied in the map's insertion order. contains tests the original url while
        // replace works on the growing result, and String.replace swaps every occurrence, so
        // "a/{id}/b/{id}" with id=3 becomes "a/3/b/3". Keys without a placeholder change nothing,
        // and a null value throws NullPointerException from replace.
        Iterator it = objUrlParam.entrySet().iterator();
        String result = url;
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            String key = "{" + pair.getKey() + "}";
            String value = (String) pair.getValue();
            if (url.contains(key)) {
                result = result.replace(key, value);
            }
        }
        return result;
    }

    /**
     * Builds the model handed to callers. On 200 the body's data is serialized with Gson and
     * parsed back as type, so a generic map becomes the requested class. On any other code a fresh
     * model carries the parsed error body and the status code. If anything throws, for example a
     * 200 with an empty body or data that is not of the type, a fresh model carries one error and
     * the status code, so that no caller takes it for a success.
     */
    public <T> JsonConvert_Model<T> Return_Response(Response response, Type type) {
        // Only exactly 200 counts as success. Retrofit gives a null errorBody for other 2xx codes
        // such as 201 or 204, so those throw in the else branch and end as the generic error model
        // with their own code.
        JsonConvert_Model<T> resObj = null;
        try {
            if (response.code() == 200) {
                // The data round-trip below dereferences the body, so a 200 with an empty body
                // throws here and the method returns an error.
                resObj = (JsonConvert_Model<T>) response.body();
                // Gson first read data without knowing T, giving maps and lists; writing it out
                // and reading it back with type yields real objects. A null data field becomes
                // "null" and reads back as null.
                String jsonData = new Gson().toJson((resObj).getData());
                (resObj).setData(new Gson().fromJson(jsonData, type));
                (resObj).setCode(response.code());
            } else {
                // The error body is read once through string(), which consumes it, and
                // Response_Class turns that text and the code into the error list.
                Response_Class objResponse = new Response_Class();
                try {
                    resObj = new JsonConvert_Model<T>();
                    // If string() throws IOException, the inner catch leaves resObj as a fresh
                    // model with no errors and no code set, so callers see only the code check
                    // fail; a null errorBody instead throws NullPointerException and reaches the
                    // outer catch.
                    resObj.setErrors(objResponse.getError(response.code(), response.errorBody().string()));
                    resObj.setCode(response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resObj = new JsonConvert_Model<T>();
            resObj.setErrors(Collections.singletonList(new Error_Model(App_Baseclass.getInstance().getResources().getString(R.string.Error), response.code())));
            resObj.setCode(response.code());
        }
        return resObj;
    }

    /**
     * A connection failure is spotted by substring match on the message, with either capital or
     * small f, and gets a dialog; any other message, or a null one, gets only a short "Error"
     * toast and its text is not shown.
     */
    private void showRetroError(Context con, String message) {
        if (message != null && (message.contains("Failed to connect to") || message.contains("failed to connect to")))
            BaseClass.showError(con, "Failed to Connect to Server");
        else
            Toast.makeText(con, "Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared tail of a completed response, used here by uploads. It follows the same rules as the
     * inline callbacks: a non-200 code goes through Show_ResponseError, where 401 triggers relogin.
     */
    private <T> void AfterResponse(boolean Return_Error, Context con, boolean isprogress, Type type, Response<T> response, IApiClient<T> iApiClient) {
        // cShowProgress must already be set when isprogress is true; the upload path passes false,
        // so it never touches this field.
        if (isprogress) {
            cShowProgress.hideProgress();
        }
        if (Return_Error)
            iApiClient.GetResponse(Return_Response(response, type));
        else {
            JsonConvert_Model resObj = Return_Response(response, type);
            if (response.code() == 200 && resObj.getErrors() == null) {
                iApiClient.GetResponse(resObj);
            } else {
                Show_ResponseError(con, response.code(), resObj.getErrors());
            }
        }
    }

    /**
     * The overload for IApiClient_Error callbacks, picked by uploadFiles because its callback has
     * that type; its logic matches the IApiClient version.
     */
    private <T> void AfterResponse(boolean Return_Error, Context con, boolean isprogress, Type type, Response<T> response, IApiClient_Error<T> iApiClient) {
        if (isprogress) {
            cShowProgress.hideProgress();
        }
        if (Return_Error)
            iApiClient.GetResponse(Return_Response(response, type));
        else {
            JsonConvert_Model resObj = Return_Response(response, type);
            if (response.code() == 200 && resObj.getErrors() == null) {
                iApiClient.GetResponse(resObj);
            } else {
                Show_ResponseError(con, response.code(), resObj.getErrors());
            }
        }
    }

    /**
     * A 401 goes to the relogin display with its code and errors; every other code shows only the
     * error list.
     */
    public <T> void Show_ResponseError(Context con, int status_code, List<Error_Model> error_models) {
        if (status_code == 401) {
            BaseClass.Show_ResponseError_Relogin(con, status_code, error_models);
        } else {
            BaseClass.showError(con, error_models);
        }
    }

    /**
     * Sends the single file as a one-element array under the form field "file". The filekey
     * parameter is never used; the Type for the response is tType.
     */
    public <T> void uploadFiles(String url, SMAttachmentModel iAttachmentModel, File media, String filekey, boolean Return_Error, Context con, boolean isprogress, Type tType, IApiClient_Error<T> iApiClient) {

        // FileUploader takes an array, so the single file is wrapped; a null media is still placed
        // in the array as is.
        File[] mediaitem = new File[1];
        mediaitem[0] = media;

        // Needs pDialog to exist already; if it is null the exception is swallowed inside
        // showProgress and no dialog appears.
        showProgress("Uploading media ...");

        new FileUploader<T>().uploadFiles(url, "file", mediaitem, iAttachmentModel, tType, new FileUploader.FileUploaderCallback() {

            @Override
            public void onError(Throwable e) {
                // Hide progress
                hideProgress();

                // Upload failures go to onError rather than GetResponse, so the caller must handle
                // both callbacks.
                iApiClient.onError(e);

            }

            @Override
            public void onFinish(Response responses) {

                // A null response skips AfterResponse and passes null straight to GetResponse; the
                // dialog is hidden on both paths.
                if (responses != null) {
                    hideProgress();
                    // isprogress is passed as false because the upload uses pDialog, already
                    // hidden on the line above, and never sets cShowProgress.
                    AfterResponse(Return_Error, con, false, tType, responses, iApiClient);
                } else {
                    hideProgress();
                    iApiClient.GetResponse(null);
                }
            }

            @Override
            public void onProgressUpdate(int currentpercent, int totalpercent, int filenumber, String percent) {

                // totalpercent is used as the bar value against the maximum of 100 set in
                // showProgress, the percent text goes into the title and the message is cleared;
                // any exception is swallowed so a dialog problem does not break into the
                // uploader's progress reporting.
                try {
                    // Update progress
                    updateProgress(totalpercent, "Uploading file\n" + percent, "");
                    // Logs every progress tick at error level with the raw numbers, in the order
                    // current, total, then the percent text.
                    Log.e("Progress Status", currentpercent + " " + totalpercent + " " + percent);
                } catch (Exception e) {

                }

            }

        });
    }

    /**
     * A null title keeps the dialog's current title, while the message is always replaced, even by
     * an empty string. current is read against a maximum of 100, so 45 fills the bar to 45
     * percent. Exceptions are not caught here, so callers wrap it.
     */
    public void updateProgress(int current, String title, String message) {

        if (title != null) pDialog.setTitle(title);

        pDialog.setMessage(message);

        pDialog.setProgress(current);

    }

    /**
     * Sets up a non-cancelable horizontal bar with a maximum of 100, then dismisses and shows
     * again if already visible so the dialog restarts with the new text. Any exception, such as a
     * null pDialog or a closed window, is swallowed and nothing is shown.
     */
    public void showProgress(String pro_message) {
        try {
            pDialog.setCancelable(false);

            pDialog.setTitle("Please wait");

            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            pDialog.setMax(100);

            pDialog.setMessage(pro_message);

            // Check if dialog is already shown
            if (this.pDialog.isShowing()) {
                // Dismiss
                this.pDialog.dismiss();
            }

            // Show dialog
            this.pDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only when the dialog is showing, so calling it twice is harmless; exceptions, such
     * as one from a null pDialog, are swallowed.
     */
    public void hideProgress() {
        try {
            // Dismiss dialog if exists
            if (this.pDialog.isShowing()) {
                // Dismiss
                this.pDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
