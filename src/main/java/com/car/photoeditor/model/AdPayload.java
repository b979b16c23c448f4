package com.car.photoeditor.model;

import java.util.ArrayList;

/**
 * The ad list kept as JSON under "noti_list" for AlarmReceiver's notifications.
 */
public class AdPayload {
    private ArrayList<AdItem> apps;

    public ArrayList<AdItem> getApps() {
        return apps;
    }

    public void setApps(ArrayList<AdItem> apps) {
        this.apps = apps;
    }
}
