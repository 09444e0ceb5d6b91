/*
 * The roadside assistance reply: a description string plus the per-brand helpline entries under
 * mahindra_rsa. The list is null if that key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoadSideAssistance {

    @SerializedName("response_desc")
    @Expose
    private String responseDesc;
    @SerializedName("mahindra_rsa")
    @Expose
    private List<RoadSideAssistance_item> mahindraRsa;

    public String getResponseDesc() {
        return responseDesc;
    }

    public List<RoadSideAssistance_item> getMahindraRsa() {
        return mahindraRsa;
    }
}
