package com.car.photoeditor.model;

import java.util.ArrayList;

/**
 * A media store bucket: its name, the cover image path and the photos found in it.
 */
public class Album {
    private int id;
    private String name;
    private String coverPath;
    private ArrayList<Photo> photos = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }
}
