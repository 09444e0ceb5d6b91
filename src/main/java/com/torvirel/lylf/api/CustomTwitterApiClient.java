/*
 * Extends the Twitter SDK's API client so that, for a given session, it builds the custom service
 * interface through getService.
 */
package com.torvirel.lylf.api;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;

public class CustomTwitterApiClient extends TwitterApiClient {
    public CustomTwitterApiClient(Session session) {
        super(session);
    }

    public CustomTwitterApiService getCustomTwitterApiService() {
        return getService(CustomTwitterApiService.class);
    }
}
