/*
 * Mutable contact record with an int _id and twelve string fields covering photo, call handle,
 * group, type, name, phone number, phone id, type and label, two index fields and email, all read
 * and written through plain getters and setters.
 */
package com.cy.privatespace.entity;

public class Contact {
    /**
     * Row id; stays 0 when the no-arg constructor is used and set_id is never called.
     */
    private int _id;
    private String photo_id;// 头像id
    private String callhandle;// 电话号码
    private String groupid;// 组id
    private String type;// 类型
    private String name;// 姓名
    private String phonenumber;// 电话
    private String phone_id;// 电话id
    private String phone_type;// 电话类型
    private String phone_label;// 电话标记
    private String contact_index;// 索引
    private String number_index;// 电话索引
    private String email;// email

    /**
     * Arguments do not follow field order. contact_index comes right after phonenumber, ahead of
     * phone_id, phone_type and phone_label, with number_index and email last. Callers must pass
     * them in this order, since swapping two strings compiles without complaint.
     */
    public Contact(int _id, String photo_id, String callhandle, String groupid, String type, String name, String phonenumber, String contact_index, String phone_id, String phone_type, String phone_label,
                   String number_index, String email) {
        super();
        this._id = _id;
        this.photo_id = photo_id;
        this.callhandle = callhandle;
        this.groupid = groupid;
        this.type = type;
        this.name = name;
        this.phonenumber = phonenumber;
        this.contact_index = contact_index;
        this.phone_id = phone_id;
        this.phone_type = phone_type;
        this.phone_label = phone_label;
        this.number_index = number_index;
        this.email = email;
    }

    /**
     * Leaves every string field null and _id at 0 until the setters fill them.
     */
    public Contact() {
        super();
    }

    public String getCallhandle() {
        return callhandle;
    }

    public String getContact_index() {
        return contact_index;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getName() {
        return name;
    }

    public String getNumber_index() {
        return number_index;
    }

    public String getPhone_id() {
        return phone_id;
    }

    public String getPhone_label() {
        return phone_label;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getType() {
        return type;
    }

    /**
     * The id accessors keep the field's underscore in their names, as get_id and set_id.
     */
    public int get_id() {
        return _id;
    }

    public void setCallhandle(String callhandle) {
        this.callhandle = callhandle;
    }

    public void setContact_index(String contact_index) {
        this.contact_index = contact_index;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber_index(String number_index) {
        this.number_index = number_index;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    public void setPhone_label(String phone_label) {
        this.phone_label = phone_label;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
