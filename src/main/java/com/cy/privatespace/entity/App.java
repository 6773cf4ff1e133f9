/*
 * Installed-app entry whose identity is its package name alone.
 */
package com.cy.privatespace.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class App {
    public String name;
    public String packageName;
    public Drawable icon;
    public Intent intent;
    public boolean isSystemApp;
    public long installTime;

    public void setSystemApp(boolean isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    @Override
    public boolean equals(Object o) {
        // Entries with the same packageName are equal whatever their name, icon, intent or flags;
        // packageName must be non-null before comparing or hashing.
        App temp = (App) o;
        if (packageName.equals(temp.packageName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
