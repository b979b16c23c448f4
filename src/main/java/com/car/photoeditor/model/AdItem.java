package com.car.photoeditor.model;

/**
 * One app of the ad server's "data" list. Also stored as JSON (Gson) under "noti_list" and
 * "full_ad_img", so the field names are the stored keys.
 */
public class AdItem {
    private String appLink;
    private String thumbImage;
    private String fullThumbImage;
    private String packageName;
    private String name;
    /** Base64 JPEG of the full thumb, set when the image could not be cached as a file. */
    private String encodedImage;

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getFullThumbImage() {
        return fullThumbImage;
    }

    public void setFullThumbImage(String fullThumbImage) {
        this.fullThumbImage = fullThumbImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEncodedImage() {
        return encodedImage;
    }

    public void setEncodedImage(String encodedImage) {
        this.encodedImage = encodedImage;
    }
}
