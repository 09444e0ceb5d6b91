package com.torvirel.lylf.utility;

import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.NavigationDrawerHeader;

import java.util.LinkedHashMap;

/**
 * App-wide constants and the side drawer's menus. Drawer titles are what
 * FrgDrawerLayout.FragmentDrawerListener.onDrawerItemSelected receives, so the drawer's host
 * dispatches on these exact strings. The child "Navigation" is shown as "Upcoming Trips".
 */
public class Constants {
    /** Delay in ms before leaving a screen, long enough for a short toast to be read. */
    public static final long ACTVITY_TIMER = 2000;
    /** Short month names, indexed from 0 (January). */
    public static final String[] MONTHS_SHORT = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private static NavigationDrawerHeader discover() {
        return new NavigationDrawerHeader("Discover Trips", FontIcons.DISCOVER_TRIP_ICON, "Experts Pick", "Users Pick", "Recommended For You");
    }

    private static NavigationDrawerHeader travelKit() {
        return new NavigationDrawerHeader("Travel Kit", FontIcons.TRAVEL_KIT_ICON, "SOS", "Travel Essentials", "Driving Essentials", "Highway Rules", "Road Side Assistance");
    }

    private static void put(LinkedHashMap<String, NavigationDrawerHeader> menu, NavigationDrawerHeader header) {
        menu.put(header.getTitle(), header);
    }

    /** Menu of a signed-in user; "My Mahindra" only for users the server marked as owners. */
    public static LinkedHashMap<String, NavigationDrawerHeader> getLoginNavigationData() {
        LinkedHashMap<String, NavigationDrawerHeader> menu = new LinkedHashMap<>();
        put(menu, new NavigationDrawerHeader("Home", FontIcons.HOME_ICON1));
        put(menu, new NavigationDrawerHeader("My Trips", FontIcons.MYTRIP_ICON, "Navigation", "Completed Trips", "Published Trips", "Favourite Trips"));
        put(menu, discover());
        put(menu, new NavigationDrawerHeader("Search Trips", FontIcons.SEARCH_ICON_NEW));
        put(menu, travelKit());
        put(menu, new NavigationDrawerHeader("Locate My Vehicle", FontIcons.PARKING_LOCATION));
        put(menu, new NavigationDrawerHeader("Ask Users", FontIcons.ASK_EXPERT));
        put(menu, new NavigationDrawerHeader("Holidays", FontIcons.HOLIDAYS_ICON));
        put(menu, new NavigationDrawerHeader("Shoot Locations", FontIcons.SHOOT_LOCATION));
        if (SharedPrefsManager.getBoolean("MY_MAHINDRA", false)) {
            put(menu, new NavigationDrawerHeader("My Mahindra", FontIcons.MY_MAHINDRA_ICON));
        }
        put(menu, new NavigationDrawerHeader("Notifications", FontIcons.ALARM_ICON));
        put(menu, new NavigationDrawerHeader("My Account", FontIcons.MY_PROFILE));
        put(menu, new NavigationDrawerHeader("Feedback", FontIcons.FEEDBACK_ICON));
        put(menu, new NavigationDrawerHeader("Privacy Policy", FontIcons.PRIVACY_POLICY));
        put(menu, new NavigationDrawerHeader("Logout", FontIcons.LOGOUT_ICON));
        return menu;
    }

    /** Menu of a guest: no personal screens, and "Login" instead of "Logout". */
    public static LinkedHashMap<String, NavigationDrawerHeader> getNonLoginNavigationData() {
        LinkedHashMap<String, NavigationDrawerHeader> menu = new LinkedHashMap<>();
        put(menu, new NavigationDrawerHeader("Home", FontIcons.HOME_ICON1));
        put(menu, discover());
        put(menu, new NavigationDrawerHeader("Search Trips", FontIcons.SEARCH_ICON_NEW));
        put(menu, travelKit());
        put(menu, new NavigationDrawerHeader("Locate My Vehicle", FontIcons.PARKING_LOCATION));
        put(menu, new NavigationDrawerHeader("Ask Users", FontIcons.ASK_EXPERT));
        put(menu, new NavigationDrawerHeader("Holidays", FontIcons.HOLIDAYS_ICON));
        put(menu, new NavigationDrawerHeader("Shoot Locations", FontIcons.SHOOT_LOCATION));
        put(menu, new NavigationDrawerHeader("Privacy Policy", FontIcons.PRIVACY_POLICY));
        put(menu, new NavigationDrawerHeader("Login", FontIcons.LOGIN_ICON));
        return menu;
    }
}
