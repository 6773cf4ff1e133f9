/*
 * Serializable record for one video file, exposing its id, package id, original and new paths,
 * time, size, duration, type and style as public fields.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class VideoSys implements Serializable {

    public int id;

    public int packageId;

    public String filePathFrom;

    public String fileNameFrom;

    public String filePathNew;


    public String time;


    public String size;

    public String duration;

    public String fileType;

    public String fileStyle;

    /**
     * No-arg constructor for callers that fill the public fields one by one.
     */
    public VideoSys() {
    }

    /**
     * Takes eight values in field order but skips packageId and size, which remain 0 and null
     * until assigned.
     */
    public VideoSys(int id, String filePathFrom, String fileNameFrom, String filePathNew, String time,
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
        return "VideoSys [id=" + id + ", filePathFrom=" + filePathFrom + ", fileNameFrom=" + fileNameFrom
                + ", filePathNew=" + filePathNew + ", time=" + time + ", size=" + size + ", duration=" + duration
                + ", fileType=" + fileType + ", fileStyle=" + fileStyle + "]";
    }
}
