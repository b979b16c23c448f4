package com.car.photoeditor.util;

import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.model.AppCategory;
import com.car.photoeditor.model.OverlayItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Static state shared across the app for the life of the process. After a restart, every field
 * returns to the initial value shown here. Nothing here synchronizes access.
 */
public class AppState2 {
    public static String currentPath;
    public static int lastIndex;
    public static String currentTitle;
    public static ArrayList<AppCategory> stickerList = new ArrayList<>();
    public static int stickerCount = 0;
    public static int effectCount = 0;
    public static ArrayList<AdItem> effectList = new ArrayList<>();
    public static String currentScreen = "HOME";
    public static int selectedTab = 0;
    public static ArrayList<AppCategory> selectedStickers = new ArrayList<>();
    public static ArrayList<File> fileList = new ArrayList<>();
    public static int selectedIndex;
    public static ArrayList<AdItem> selectedEffects = new ArrayList<>();
    public static int pageIndex;
    public static ArrayList<String> nameList = new ArrayList<>();
    public static ArrayList<OverlayItem> overlayList = new ArrayList<>();
    public static boolean isEditing = false;
    public static ArrayList<String> recentPaths = new ArrayList<>();
}
