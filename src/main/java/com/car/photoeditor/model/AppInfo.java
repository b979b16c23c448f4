/*
 * Holds one more-apps entry. The SerializedName annotations tie each field to its JSON key, so a
 * field can be renamed without changing the key that is read, while editing an annotation changes
 * it.
 */
package com.car.photoeditor.model;

import com.google.gson.annotations.SerializedName;

/**
 * One app of the more-apps list ("data" entries of /moreApp/20), mapped by Retrofit's Gson
 * converter.
 */
public class AppInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key icon maps to the field iconUrl, and only this annotation links the two.
     */
    @SerializedName("icon")
    private String iconUrl;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("app_link")
    private String appLink;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLink() {
        return appLink;
    }

    @Override
    public String toString() {
        // Lists only the name, package and link, and leaves out the description and icon.
        return "AppInfo{name=" + name + ", packageName=" + packageName + ", appLink=" + appLink + "}";
    }
}
