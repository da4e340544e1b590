/*
 * Builds a Retrofit client for one ApiConfig, taking its base URL from the config. An OkHttp
 * interceptor adds the session header, and ZCallAdapterFactory lets service methods return ZCall.
 * GSON maps fields to snake_case JSON. getInstance builds a fresh client on each call, so a client
 * keeps the session of the config it was built with.
 */
package com.galvotor.api;

import com.galvotor.api.config.ApiConfig;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * REST client of the Galvotor server: Retrofit over OkHttp, JSON in snake_case through GSON.
 */
public class Galvotor {
    /**
     * Also used by Config to store the signed-in user as JSON with the same naming, e.g. firstName
     * as first_name.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private final GalvotorService service;

    private Galvotor(final ApiConfig apiConfig) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Every request carries the signed-in user's session; anonymous ones none.
                        Request request = chain.request();
                        // ApiConfig's session is final, so every request of this client carries
                        // the same value, or none.
                        if (apiConfig.getSession() != null) {
                            request = request.newBuilder()
                                    .header(ApiConfig.SESSION_HEADER, apiConfig.getSession())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiConfig.getBaseUrl())
                .client(client)
                .addCallAdapterFactory(new ZCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();
        service = retrofit.create(GalvotorService.class);
    }

    public static Galvotor getInstance(ApiConfig apiConfig) {
        return new Galvotor(apiConfig);
    }

    public GalvotorService getService() {
        return service;
    }
}
