/*
 * One brand's roadside helpline entry: the brand name, its phone numbers and the matching extra
 * text, all strings from JSON.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Brand helpline; phoneno and extrastring are comma-joined and aligned.
 */
public class RoadSideAssistance_item {

    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Splitting this and extrastring on commas pairs items by index. For example, numbers "1,2"
     * with text "x,y" pair 1 with x and 2 with y.
     */
    @SerializedName("phoneno")
    @Expose
    private String phoneno;
    @SerializedName("extrastring")
    @Expose
    private String extrastring;

    public String getBrand() {
        return brand;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getExtrastring() {
        return extrastring;
    }
}
