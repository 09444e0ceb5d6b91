/*
 * Turns a failed Retrofit response's error body into an APIError with the Gson converter of
 * ServiceGenerator's client.
 */
package com.torvirel.lylf.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {
    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter = ServiceGenerator.getClient().responseBodyConverter(APIError.class, new Annotation[0]);
        APIError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // An unreadable body yields an empty APIError, whose status() and message() return
            // null.
            return new APIError();
        }

        return error;
    }
}
