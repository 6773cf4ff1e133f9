/*
 * Serializable record for a music folder as shown in a list, with the same fields as MusicBean
 * plus the path of an image in topImagePath. Every field has a plain getter and setter with no
 * validation, so counts, ids and times are stored exactly as the caller supplies them.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class MusicFileBean implements Serializable{

    /**
     * Path of the image tied to the folder; null until setTopImagePath is called.
     */
    private String topImagePath;

    private String folderName;

    private String folderPath;

    private int musicCounts;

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

    public int getMusicCounts() {
        return musicCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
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

    public void setMusicCounts(int musicCounts) {
        this.musicCounts = musicCounts;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "topImagePath='" + topImagePath + '\'' +
                ", folderName='" + folderName + '\'' +
                ", folderPath='" + folderPath + '\'' +
                ", musicCounts=" + musicCounts +
                ", id=" + id +
                ", createTime=" + createTime +
                '}';
    }
}
