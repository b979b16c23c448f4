package com.car.photoeditor.model;

/**
 * One image row of the media store: its bucket, file path and id.
 */
public class Photo {
    private int id;
    private String albumName;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
