/*
 * Serializable summary of one image folder: the path of its top image, its name and path, how many
 * images it holds, an id and a creation time stored as a long.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class ImageBean implements Serializable {
    private String topImagePath;
    private String folderName;
    private String folderPath;
    /**
     * imageCounts, id and createTime stay 0 until set, and the three strings stay null.
     */
    private int imageCounts;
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

    public int getImageCounts() {
        return imageCounts;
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

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    @Override
    public String toString() {
        // Formats all six fields, quoting the three strings.
        return "ImageBean{" +
                "topImagePath='" + topImagePath + '\'' +
                ", folderName='" + folderName + '\'' +
                ", folderPath='" + folderPath + '\'' +
                ", imageCounts=" + imageCounts +
                ", id=" + id +
                ", createTime=" + createTime +
                '}';
    }

}
