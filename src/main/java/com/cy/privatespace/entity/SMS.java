/*
 * Mutable holder for one message, filled through setters and read through getters with no checks
 * or derived values. Keeping timestamp and time in step is left to the code that sets them.
 */
package com.cy.privatespace.entity;

/**
 * One text message; _id is the system message id, timestamp the date in ms and time the day it is
 * grouped under.
 */
public class SMS {

    private String _id;

    private String groupid;

    private String type;

    private String person;

    private String address;

    private String body;

    /**
     * read, status and type stay the text the source gave rather than numbers, so they compare as
     * strings and read as null until set.
     */
    private String read;

    /**
     * The only numeric field; it reads 0 until setTimestamp is called.
     */
    private long timestamp;

    private String time;

    /**
     * The conversation id as text, shared by the messages of one conversation.
     */
    private String thread_id;

    private String status;

    public String get_id() {
        return _id;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPerson() {
        return person;
    }

    public String getRead() {
        return read;
    }

    public String getStatus() {
        return status;
    }

    public String getThread_id() {
        return thread_id;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
