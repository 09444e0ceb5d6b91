/*
 * Checks how ErrorUtils.parseError reads the body of a failed Retrofit response into an APIError.
 */
package com.torvirel.lylf.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;

public class ErrorUtilsTest {
    private static Response<Object> error(String body) {
        // Response.error accepts only codes of 400 or more, hence 400 here.
        return Response.error(400, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void parseErrorReadsTheServersCodeAndMessage() {
        APIError e = ErrorUtils.parseError(error("{\"response_code\":\"0\",\"response_msg\":\"Trip not found\"}"));
        assertEquals("0", e.status());
        assertEquals("Trip not found", e.message());
    }

    @Test
    public void parseErrorGivesAnEmptyErrorForAnUnreadableBody() {
        // A body that is not JSON still yields an APIError, with both fields null, rather than an
        // exception.
        APIError e = ErrorUtils.parseError(error("<html>"));
        assertNull(e.status());
        assertNull(e.message());
    }
}
