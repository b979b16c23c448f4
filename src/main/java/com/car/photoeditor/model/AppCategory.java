/*
 * Holds one category's name and its app list for the app-center and home tabs; the name is what a
 * tab key is matched against.
 */
package com.car.photoeditor.model;

import java.util.ArrayList;

/**
 * One "app_center" or "home" category of the ad list with its apps ("sub_category").
 */
public class AppCategory {
    private String id;
    private String name;
    private String isActive;
    /**
     * Starts empty until setSubCategories replaces it, so a category built without apps adds no
     * rows to a tab.
     */
    private ArrayList<OverlayItem> subCategories = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public ArrayList<OverlayItem> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(ArrayList<OverlayItem> subCategories) {
        this.subCategories = subCategories;
    }
}
