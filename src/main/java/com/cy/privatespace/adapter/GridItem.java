/*
 * Holds two Android resource ids, an icon drawable and a title string, which SpaceGridViewAdapter
 * binds into a grid cell.
 */
package com.cy.privatespace.adapter;

public class GridItem {

    private int iconRes;
    private int titleRes;

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
