/*
 * Exercises the static SharedPrefsManager against Robolectric's application preferences. It covers
 * storing and reading strings, booleans and longs, checking whether a key is present, removing one
 * key and clearing all of them.
 */
package com.torvirel.lylf.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torvirel.lylf.controller.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsManagerTest {
    @Before
    public void setUp() {
        // The app controller is given the test application before any SharedPrefsManager call.
        // Robolectric builds a fresh application for each test, so each test starts with empty
        // preferences.
        new AppController().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsRememberedUntilLogoutClearsEverything() {
        assertFalse(SharedPrefsManager.checkString("userid"));
        SharedPrefsManager.putString("userid", "42");
        SharedPrefsManager.putString("username", "Asha");
        SharedPrefsManager.putBoolean("MY_MAHINDRA", true);
        SharedPrefsManager.putLong("check_trip", 1234L);

        assertTrue(SharedPrefsManager.checkString("userid"));
        assertEquals("42", SharedPrefsManager.getString("userid", ""));
        assertTrue(SharedPrefsManager.getBoolean("MY_MAHINDRA", false));
        assertEquals(Long.valueOf(1234L), SharedPrefsManager.getLong("check_trip", 0L));

        // After clerAllData, every key reads as absent or returns the default passed to the
        // getter, as the next three lines check.
        SharedPrefsManager.clerAllData();
        assertFalse(SharedPrefsManager.checkString("userid"));
        assertEquals("fallback", SharedPrefsManager.getString("username", "fallback"));
        assertEquals(Long.valueOf(0L), SharedPrefsManager.getLong("check_trip", 0L));
    }

    @Test
    public void anEmptyValueStillCountsAsStoredUntilRemoved() {
        // BaseActivity marks the optional-update prompt as shown with an empty string.
        SharedPrefsManager.putString("isNormalUpdate", "");
        // checkString tests whether the key is present, not whether its value is non-empty.
        assertTrue(SharedPrefsManager.checkString("isNormalUpdate"));
        SharedPrefsManager.removeString("isNormalUpdate", "");
        // removeString deletes the key, so presence is false again.
        assertFalse(SharedPrefsManager.checkString("isNormalUpdate"));
    }
}
