// Stand-in for Facebook's GraphResponse.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    /**
     * Unlike Facebook's class, error is a plain String.
     */
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + object + ", error: " + error + "}";
    }
}
