package com.torvirel.lylf.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvirel.lylf.controller.AppController;

/**
 * Static access to the app's one preferences file (the signed-in user, the running trip, flags).
 * It uses AppController's context, so it works once the Application has been created.
 */
public class SharedPrefsManager {
    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences prefs() {
        return AppController.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** True when the key is stored, even with an empty value. */
    public static boolean checkString(String key) {
        return prefs().contains(key);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Removes the key; the second argument is not used. */
    public static void removeString(String key, String value) {
        prefs().edit().remove(key).apply();
    }

    public static Long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Forgets everything stored, as on logout. */
    public static void clerAllData() {
        prefs().edit().clear().apply();
    }
}
