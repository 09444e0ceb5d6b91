/*
 * Builds Retrofit instances backed by a fresh OkHttpClient and a Gson converter on every call: one
 * turns a service interface into a client for a given base URL, the other returns a Retrofit bound
 * to API.BASE_URL, whose converter ErrorUtils also uses.
 */
package com.torvirel.lylf.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.torvirel.lylf.helper.API;

/**
 * Generator class for Retrofit API calls
 */
public class ServiceGenerator {
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        OkHttpClient httpClient = new OkHttpClient();

        // Retrofit rejects a base URL whose path does not end in a slash.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(httpClient);

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    // Define the BASE URL
    public static Retrofit getClient() {
        // Nothing is cached, so each call creates its own OkHttpClient and Retrofit.
        OkHttpClient httpClient = new OkHttpClient();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(API.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .client(httpClient);

        return retrofitBuilder.build();
    }
}
