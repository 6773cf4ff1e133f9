/*
 * Plain holder for one folder tile, filled through setters and read through getters. Nothing
 * checks that the paths exist or that imageCounts matches the folder's contents.
 */
package com.cy.privatespace.entity;

/**
 * A system folder that holds videos, as shown in the add-videos grid.
 */
public class VideoFileBean {

    private String topImagePath;

    private String folderName;

    private String folderPath;

    /**
     * Reads 0 until setImageCounts is called, and no setter rejects a negative value.
     */
    private int imageCounts;

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }
}
