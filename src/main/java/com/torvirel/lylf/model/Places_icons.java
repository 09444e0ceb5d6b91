/*
 * A plain holder for two strings, an icon value and an icon name, read and set through accessors,
 * with no serialization annotations.
 */
package com.torvirel.lylf.model;

public class Places_icons {
    String iconValue,iconName;

    public String getIconValue() {
        return iconValue;
    }

    public void setIconValue(String iconValue) {
        this.iconValue = iconValue;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
