/*
 * Serializable summary of one video folder: its name, path, how many videos it holds, an id and a
 * creation time. Each is exposed through a plain getter and setter.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

/**
 * 功能描述：视频的信息
 */
public class VideoBean implements Serializable{

    private String folderName;

    private String folderPath;

    /**
     * Whatever setVideoCounts was last given, and 0 before that; it is never recomputed here.
     */
    private int videoCounts;

    private int id;

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getId() {
        return id;
    }

    public int getVideoCounts() {
        return videoCounts;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoCounts(int videoCounts) {
        this.videoCounts = videoCounts;
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "folderName='" + folderName + '\'' +
                ", folderPath='" + folderPath + '\'' +
                ", videoCounts=" + videoCounts +
                ", id=" + id +
                ", createTime=" + createTime +
                '}';
    }
}
