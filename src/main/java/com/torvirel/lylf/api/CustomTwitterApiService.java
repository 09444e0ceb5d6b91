/*
 * Adds a Retrofit 1 call to Twitter's users/show by numeric user_id; the User reaches the given
 * Callback asynchronously.
 */
package com.torvirel.lylf.api;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.User;

import retrofit.http.GET;
import retrofit.http.Query;

public interface CustomTwitterApiService {

    @GET("/1.1/users/show.json")
    void show(@Query("user_id") long id, Callback<User> cb);
}
