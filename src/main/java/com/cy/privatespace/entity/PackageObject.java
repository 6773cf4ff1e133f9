/*
 * Plain holder for one album row, filled through setters and read through getters. Nothing is
 * validated, so an unset id, count or time reads as 0 and an unset name or type as null.
 */
package com.cy.privatespace.entity;

/**
 * One row of the package table: an album of hidden images, videos or music.
 */
public class PackageObject {

    private int id;

    private String name;

    /**
     * Kept as text, so any value the table holds passes through unchanged.
     */
    private String type;

    private long time;

    private int count;

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
