package com.cy.privatespace.entity;

import java.util.List;

/**
 * The hidden messages of one conversation that share a day.
 */
public class SMSDetail {

    /**
     * date is the shared day label for all messages in list, matching SMS.time.
     */
    private String date;

    private List<SMS> list;

    public String getDate() {
        return date;
    }

    public List<SMS> getList() {
        return list;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setList(List<SMS> list) {
        this.list = list;
    }
}
