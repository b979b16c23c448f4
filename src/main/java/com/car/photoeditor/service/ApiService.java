/*
 * Declares the Retrofit endpoints as asynchronous GET calls, each delivering its parsed result to
 * the supplied Callback; getSuitData substitutes its id into the path.
 */
package com.car.photoeditor.service;

import com.car.photoeditor.model.AppListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ApiService {

    @GET("/frameApplications/{id}")
    void getSuitData(@Path("id") int id, Callback<Object> callback);

    @GET("/application/4")
    void getPhotoBackground(Callback<Object> callback);

    @GET("/moreApp/20")
    void getMoreApps(Callback<AppListResponse> callback);
}
