package com.garroto.sm_parent.Retrofit;

import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the body of a non-200 response into the error list shown to the user.
 */
public class Response_Class {

    /**
     * The server sends errors as a JsonConvert_Model ({"errors":[{"description":..,"code":..}],
     * "code":..}). A body that is not in that shape gives one error whose description is the body
     * text, or the HTTP status when the body is empty.
     */
    public List<Error_Model> getError(int code, String errorBody) {
        try {
            // Gson gives null for a null or empty body, which then falls through to the "HTTP
            // <code>" error.
            JsonConvert_Model model = new Gson().fromJson(errorBody, JsonConvert_Model.class);
            // A model whose error list is empty counts as not in the error shape.
            if (model != null && model.getErrors() != null && model.getErrors().size() > 0) {
                return model.getErrors();
            }
        } catch (JsonParseException e) {
            // not JSON: falls through to the body text
        }
        List<Error_Model> errors = new ArrayList<>();
        // For example, code 500 with an empty or blank body gives "HTTP 500". Any other body is
        // shown exactly as received, untrimmed.
        String description = errorBody == null || errorBody.trim().isEmpty() ? "HTTP " + code : errorBody;
        errors.add(new Error_Model(description, code));
        return errors;
    }
}
