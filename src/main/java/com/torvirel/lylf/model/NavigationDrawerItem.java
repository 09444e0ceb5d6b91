package com.torvirel.lylf.model;

/**
 * One entry under a drawer group; its title is what the drawer reports when it is tapped.
 */
public class NavigationDrawerItem {
    private String title;

    public NavigationDrawerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
