package com.car.photoeditor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The more-apps response (/moreApp/20), mapped by Retrofit's Gson converter: status is "true" on
 * success.
 */
public class AppListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<AppInfo> apps;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
}
