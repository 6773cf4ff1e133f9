/*
 * Mutable record for one stored image: source path and name, new path, time, size, resolution,
 * type, style and a package id.
 */
package com.cy.privatespace.entity;

public class Image {
    public int id;
    public String filePathFrom;
    public String fileNameFrom;
    public String filePathNew;
    public String time;
    public String size;
    public String resolution;
    public String fileType;
    public String fileStyle;
    public int packageId;

    public Image() {
        super();
    }

    /**
     * Leaves size and fileStyle null and packageId at 0; assign those fields directly afterwards.
     */
    public Image(int id, String filePathFrom, String fileNameFrom,
                 String filePathNew, String time, String resolution, String fileType) {
        super();
        this.id = id;
        this.filePathFrom = filePathFrom;
        this.fileNameFrom = fileNameFrom;
        this.filePathNew = filePathNew;
        this.time = time;
        this.resolution = resolution;
        this.fileType = fileType;
    }


    @Override
    public String toString() {
        // Prints every field except packageId.
        return "Image [id=" + id + ", filePathFrom=" + filePathFrom
                + ", fileNameFrom=" + fileNameFrom + ", filePathNew="
                + filePathNew + ", time=" + time + ", size=" + size
                + ", resolution=" + resolution + ", fileType=" + fileType
                + ", fileStyle=" + fileStyle + "]";
    }

}
