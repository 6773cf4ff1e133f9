/*
 * Serializable menu entry holding an icon resource id, a display name and a hot flag.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class Functionbean implements Serializable {
    //功能Item
    private Integer functionIcon;
    private String functionName;
    /**
     * Boxed Boolean that is null after the no-arg constructor, so unboxing getHot() to boolean
     * then throws NullPointerException.
     */
    private Boolean isHot;

    public Functionbean() {
    }

    public Functionbean(Integer functionIcon, String functionName, Boolean isHot) {
        this.functionIcon = functionIcon;
        this.functionName = functionName;
        this.isHot = isHot;
    }

    public Integer getFunctionIcon() {
        return functionIcon;
    }

    public String getFunctionName() {
        return functionName;
    }

    public Boolean getHot() {
        return isHot;
    }

    public void setFunctionIcon(Integer functionIcon) {
        this.functionIcon = functionIcon;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setHot(Boolean hot) {
        isHot = hot;
    }
}
