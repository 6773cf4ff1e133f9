/*
 * Mutable record with nine string fields and an int packageId, filled through the full constructor
 * or setters and read through getters. Unlike Image and Music, it has no id field.
 */
package com.cy.privatespace.entity;

public class ImageVideoDbBean {
    /**
     * Fields are public as well as exposed through getters and setters, so both routes change the
     * same value.
     */
    public String filePathFrom;
    public String fileNameFrom;
    public String filePathNew;
    public String time;
    public String size;
    public String videoTime;
    public String resolution;
    public String fileType;
    public String fileStyle;
    public int packageId;

    /**
     * Leaves all strings null and packageId at 0.
     */
    public ImageVideoDbBean() {
    }

    /**
     * Arguments map one to one onto fields in declaration order, from filePathFrom through
     * packageId. time, size, videoTime, resolution, fileType and fileStyle are adjacent strings,
     * so a swapped pair compiles without complaint.
     */
    public ImageVideoDbBean(String filePathFrom, String fileNameFrom, String filePathNew, String time, String size,
                            String videoTime, String resolution, String fileType, String fileStyle, int packageId) {
        this.filePathFrom = filePathFrom;
        this.fileNameFrom = fileNameFrom;
        this.filePathNew = filePathNew;
        this.time = time;
        this.size = size;
        this.videoTime = videoTime;
        this.resolution = resolution;
        this.fileType = fileType;
        this.fileStyle = fileStyle;
        this.packageId = packageId;
    }

    public String getFileNameFrom() {
        return fileNameFrom;
    }

    public String getFilePathFrom() {
        return filePathFrom;
    }

    public String getFilePathNew() {
        return filePathNew;
    }

    public String getFileStyle() {
        return fileStyle;
    }

    public String getFileType() {
        return fileType;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setFileNameFrom(String fileNameFrom) {
        this.fileNameFrom = fileNameFrom;
    }

    public void setFilePathFrom(String filePathFrom) {
        this.filePathFrom = filePathFrom;
    }

    public void setFilePathNew(String filePathNew) {
        this.filePathNew = filePathNew;
    }

    public void setFileStyle(String fileStyle) {
        this.fileStyle = fileStyle;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public String toString() {
        // Prints all ten fields, quoting the nine strings.
        return "ImageVideoDbBean{" +
                "filePathFrom='" + filePathFrom + '\'' +
                ", fileNameFrom='" + fileNameFrom + '\'' +
                ", filePathNew='" + filePathNew + '\'' +
                ", time='" + time + '\'' +
                ", size='" + size + '\'' +
                ", videoTime='" + videoTime + '\'' +
                ", resolution='" + resolution + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileStyle='" + fileStyle + '\'' +
                ", packageId=" + packageId +
                '}';
    }


}
