/*
 * Plain holder for a user's email, indent code, password and user id, all kept as Strings and
 * passed through getters and setters unchanged.
 */
package com.cy.privatespace.entity;

public class UserInfoObject {

    private String email;
    private String indent_code;
    /**
     * Kept as given; this class applies no hashing or encoding.
     */
    private String pwd;
    private String user_id;

    public String getEmail() {
        return email;
    }

    public String getIndent_code() {
        return indent_code;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIndent_code(String indent_code) {
        this.indent_code = indent_code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
