/*
 * A ModelDrivingEssentials carrying one extra message text, set and read through plain accessors.
 */
package com.torvirel.lylf.model;

public class TravelCheckList extends ModelDrivingEssentials {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
