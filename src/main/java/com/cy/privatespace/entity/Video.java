/*
 * Holds one video file's details in public fields; unlike VideoSys, it does not implement
 * Serializable.
 */
package com.cy.privatespace.entity;

public class Video {

    public int id;

    public int packageId;

    public String filePathFrom;

    public String fileNameFrom;

    public String filePathNew;

    public String time;

    public String size;

    /**
     * Like time and size, this is a String whose format this class does not check.
     */
    public String duration;

    public String fileType;

    public String fileStyle;

    /**
     * Leaves all fields at their defaults: 0 for the ints and null for the strings.
     */
    public Video() {
    }

    /**
     * Sets eight fields from its arguments in order; packageId and size are not among them and
     * keep their defaults.
     */
    public Video(int id, String filePathFrom, String fileNameFrom, String filePathNew, String time,
            String duration, String fileType, String fileStyle) {
        this.id = id;
        this.filePathFrom = filePathFrom;
        this.fileNameFrom = fileNameFrom;
        this.filePathNew = filePathNew;
        this.time = time;
        this.duration = duration;
        this.fileType = fileType;
        this.fileStyle = fileStyle;
    }

    @Override
    public String toString() {
        return "Video [id=" + id + ", filePathFrom=" + filePathFrom + ", fileNameFrom=" + fileNameFrom
                + ", filePathNew=" + filePathNew + ", time=" + time + ", size=" + size + ", duration=" + duration
                + ", fileType=" + fileType + ", fileStyle=" + fileStyle + "]";
    }
}
