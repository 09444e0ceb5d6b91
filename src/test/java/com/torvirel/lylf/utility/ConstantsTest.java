/*
 * Builds the drawer menus under Robolectric and checks that the logged-in and logged-out menus
 * differ and that the owner-only group follows a shared preference flag.
 */
package com.torvirel.lylf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torvirel.lylf.controller.AppController;
import com.torvirel.lylf.helper.SharedPrefsManager;
import com.torvirel.lylf.model.NavigationDrawerHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstantsTest {
    /**
     * Copies the map's values into a list so a position picks a group in insertion order.
     */
    private static NavigationDrawerHeader group(LinkedHashMap<String, NavigationDrawerHeader> menu, int position) {
        return new ArrayList<>(menu.values()).get(position);
    }

    @Test
    public void drawerMenusFollowTheLoginStateAndTheOwnerFlag() {
        // Gives AppController the Robolectric application before any menu or preference call is
        // made.
        new AppController().setContext(RuntimeEnvironment.getApplication());
        // FrgDrawerLayout opens group 1 at start, so it must have entries in both menus.
        assertEquals("Navigation", group(Constants.getLoginNavigationData(), 1).getItem(0).getTitle());
        assertTrue(group(Constants.getNonLoginNavigationData(), 1).getItemSize() > 0);
        assertTrue(Constants.getLoginNavigationData().containsKey("Logout"));
        assertTrue(Constants.getNonLoginNavigationData().containsKey("Login"));

        // The owner group is absent by default; after the flag is stored as true, a fresh call to
        // the builder includes it.
        assertFalse(Constants.getLoginNavigationData().containsKey("My Mahindra"));
        SharedPrefsManager.putBoolean("MY_MAHINDRA", true);
        assertTrue(Constants.getLoginNavigationData().containsKey("My Mahindra"));
    }
}
