/*
 * Holds one Retrofit ApiService, built in a static initializer against a fixed endpoint with full
 * request and response logging; getApiService hands out that shared instance.
 */
package com.car.photoeditor.service;

import java.io.IOException;

import retrofit.RestAdapter;

public final class ApiClient {
    private static ApiService apiService;

    static {
        try {
            initService();
        } catch (IOException e) {
            // Should never happen
            e.printStackTrace();
        }
    }

    public static ApiService getApiService() {
        return apiService;
    }

    /**
     * Each call builds a new adapter and replaces the shared instance that getApiService returns.
     */
    public static void initService(String... url) throws IOException {
        apiService = new RestAdapter.Builder()
                .setEndpoint("http://admin.carphoto.example/art_work/api")
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build().create(ApiService.class);
    }
}
