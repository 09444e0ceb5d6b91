package com.torvirel.lylf.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer group: title, icon glyph and its entries in display order. A header without entries
 * is a menu item of its own.
 */
public class NavigationDrawerHeader {
    private String title;
    private String icon;
    private List<NavigationDrawerItem> items = new ArrayList<>();

    public NavigationDrawerHeader(String title, String icon, String... itemTitles) {
        this.title = title;
        this.icon = icon;
        for (String itemTitle : itemTitles) {
            items.add(new NavigationDrawerItem(itemTitle));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public NavigationDrawerItem getItem(int position) {
        return items.get(position);
    }

    public int getItemSize() {
        return items.size();
    }
}
