/*
 * Holds one app entry's values as plain strings, filled through setters and read back through
 * getters. Nothing here parses, checks or converts a value, so null or empty text is stored and
 * returned exactly as given.
 */
package com.car.photoeditor.model;

/**
 * One app of an "app_center", "home" or "more_apps" section of the ad list ("sub_category"
 * entries).
 */
public class OverlayItem {
    private String id;
    private String appId;
    private String position;
    private String name;
    private String icon;
    /**
     * The rating stays text; nothing turns it into a number here.
     */
    private String star;
    /**
     * Kept as the text given, in whatever format the range arrives.
     */
    private String installedRange;
    private String appLink;
    /**
     * Separate from banner below, and each one is set through its own setter.
     */
    private String bannerImage;
    /** The "banner" key, which only more_apps entries carry. */
    private String banner;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getInstalledRange() {
        return installedRange;
    }

    public void setInstalledRange(String installedRange) {
        this.installedRange = installedRange;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
