package com.beldalio.videoplayer.model;

/**
 * Carries a video's properties as display-ready strings, with no formatting done here, for
 * FilePropertiesDialog to put into its text views. The name must contain table string 25, because
 * the dialog's title is cut from the name at that string's last occurrence.
 */
public class VideoDetails {
    private String name;
    private String location;//directory path
    private String size;
    private String duration;
    private String resolution;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
