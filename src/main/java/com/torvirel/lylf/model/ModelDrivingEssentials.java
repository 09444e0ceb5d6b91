/*
 * A plain holder for one heading string; it has no JSON annotations and is filled through its
 * setter.
 */
package com.torvirel.lylf.model;

public class ModelDrivingEssentials {

    private String heading;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }
}
