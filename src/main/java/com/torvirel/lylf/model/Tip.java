package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A trip tip: its id, text, author (userid, username) and the title of the trip it was written
 * for. Base of every tip model.
 */
public class Tip {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tip")
    @Expose
    private String tip;
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("triptitle")
    @Expose
    private String triptitle;
    @SerializedName("username")
    @Expose
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTriptitle() {
        return triptitle;
    }

    public void setTriptitle(String triptitle) {
        this.triptitle = triptitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
