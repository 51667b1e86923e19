/*
 * Holds one video's metadata, file paths and playback state as a plain bean marked Serializable.
 * The constructor sets every field through its setter: table strings 8 to 13 for the text fields,
 * zero for the numbers, and null for the thumbnail and its path. PreferenceUtils.saveBookmark
 * stores bookmark under filePath, so both need real values before a save.
 */
package com.beldalio.videoplayer.model;

import android.graphics.Bitmap;

import app.text.StringTable;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private int orientation;
    private String location;
    private String subtitlePath;
    private String resolution;//resolution of vedio
    private String mimeType;//vedio media type
    /**
     * This is also the preference key for the saved bookmark, so two items with the same path
     * share one bookmark.
     */
    private String filePath;//vedio's file path
    private String title;//title of vedio
    /**
     * Held as long, as FolderItem keeps its size.
     */
    private long size;//vedio size
    private int duration;//vedio duration
    /**
     * lastPlayed and size are long; the other numeric fields are int.
     */
    private long lastPlayed;
    private int sortOrder;
    /**
     * saveBookmark stores this as an int preference. getIntPreference returns 0 for a key that is
     * missing, which matches the default set here.
     */
    private int bookmark;
    private Bitmap thumbnail;//vedio poster graphic
    private String thumbnailPath;


    public MediaItem() {
        setOrientation(0);
        setLocation(StringTable.decodeString(8));
        setSubtitlePath(StringTable.decodeString(9));
        setResolution(StringTable.decodeString(10));
        setMimeType(StringTable.decodeString(11));
        setFilePath(StringTable.decodeString(12));
        setTitle(StringTable.decodeString(13));
        setSize(0);
        setDuration(0);
        setLastPlayed(0);
        setSortOrder(0);
        setBookmark(0);
        // Both thumbnail fields start as null, so code that reads getThumbnail must handle null
        // until a bitmap is set.
        setThumbnail(null);
        setThumbnailPath(null);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSubtitlePath(String subtitlePath) {
        this.subtitlePath = subtitlePath;
    }

    public String getSubtitlePath() {
        return subtitlePath;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getLocation() {
        return location;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getResolution() {
        return resolution;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }
}
