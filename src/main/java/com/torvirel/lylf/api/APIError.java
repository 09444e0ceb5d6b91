package com.torvirel.lylf.api;

/**
 * Basic POJO for capturing error details from an API response
 * (here when HTTP status isn't successful 2xx)
 */
public class APIError
{

    /**
     * Gson fills these from the error-body keys response_code and response_msg; otherwise they
     * stay null.
     */
    private String response_code;

    private String response_msg;

    public APIError()
    {
    }

    public String status()
    {
        return response_code;
    }

    public String message()
    {
        return response_msg;
    }
}
