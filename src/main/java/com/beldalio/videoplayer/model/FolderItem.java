/*
 * Holds one folder's summary (title, path, file count, size and duration), which
 * FolderPropertiesDialog reads for display. The constructor fills title and path from table
 * strings 23 and 24 and sets a file count of one, with zero size and duration, until the setters
 * replace them.
 */
package com.beldalio.videoplayer.model;

import app.text.StringTable;

/**
 * Summary shown by FolderPropertiesDialog, which formats duration with formatDuration and size
 * with formatSize.
 */
public class FolderItem {
    /**
     * This is milliseconds, as formatDuration reads it, so an int holds at most about 24.8 days.
     */
    private int duration;
    private long size;
    private String title;//folder title
    private int fileCount;//file number inner folder
    private String path;//folder path

    public FolderItem() {
        setTitle(StringTable.decodeString(23));
        setFileCount(1);
        setPath(StringTable.decodeString(24));
        setSize(0);
        setDuration(0);
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getPath() {
        return path;
    }
}
