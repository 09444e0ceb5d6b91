/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.torvirel.lylf;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.torvirel.lylf.permission.C2D_MESSAGE";
    }
}
