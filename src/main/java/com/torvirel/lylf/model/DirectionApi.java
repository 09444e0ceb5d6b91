package com.torvirel.lylf.model;

import java.util.List;

/**
 * One route of a Directions answer, as DirectionsJSONParser builds it: total time in seconds and
 * distance in km (both as text), the route summary, its encoded overview polyline, its legs as
 * JSON array text, and its decoded path as "lat,lng" strings.
 */
public class DirectionApi {
    private String time;
    private String address;
    private String distance;
    private String polyLineOption;
    private String routes;
    private List<String> arrayList;

    public DirectionApi(String time, String address, String distance, String polyLineOption, String routes, List<String> arrayList) {
        this.time = time;
        this.address = address;
        this.distance = distance;
        this.polyLineOption = polyLineOption;
        this.routes = routes;
        this.arrayList = arrayList;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getPolyLineOption() {
        return polyLineOption;
    }

    public String getRoutes() {
        return routes;
    }

    public List<String> getArrayList() {
        return arrayList;
    }
}
