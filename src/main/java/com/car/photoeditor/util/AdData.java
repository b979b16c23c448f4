package com.car.photoeditor.util;

import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.model.AppCategory;
import com.car.photoeditor.model.OverlayItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The ad server's list and the ad images cached from it, shared across the app for the life of
 * the process. After a restart, every field returns to the initial value shown here. Nothing here
 * synchronizes access.
 */
public class AdData {
    public static String nativeAdStoreLink;
    public static int fullScreenAdIndex;
    public static String nativeAdImageUrl;
    public static ArrayList<AppCategory> appCenterCategories = new ArrayList<>();
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    public static ArrayList<AppCategory> homeCategories = new ArrayList<>();
    public static ArrayList<File> cachedAdImageFiles = new ArrayList<>();
    public static ArrayList<AdItem> encodedImageAds = new ArrayList<>();
    public static ArrayList<String> cachedAdImageNames = new ArrayList<>();
    public static ArrayList<OverlayItem> suggestedApps = new ArrayList<>();
    public static boolean adDataLoaded = false;
    public static ArrayList<String> fullThumbPackages = new ArrayList<>();
}
