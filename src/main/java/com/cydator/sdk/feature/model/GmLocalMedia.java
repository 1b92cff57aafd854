package com.cydator.sdk.feature.model;

/**
 * An image of the gallery, as read from MediaStore.
 */
public class GmLocalMedia {
    private long id;
    private long bucketId;
    private String path;
    private String realPath;
    private String fileName;
    private String parentFolderName;
    private String mimeType;
    private long duration;
    private int width;
    private int height;
    private long size;
    private long dateAddedTime;

    public static GmLocalMedia create() {
        return new GmLocalMedia();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateAddedTime(long dateAddedTime) {
        this.dateAddedTime = dateAddedTime;
    }

    public String getFileName() {
        return fileName;
    }

    /** The content path when there is one, else the file path. */
    public String getAvailablePath() {
        return path != null ? path : realPath;
    }
}
