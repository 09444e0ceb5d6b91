package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of trip/invitedetails: the invited trip as a one-element list, read by
 * ActivityHomeScreen.checkInviteDetails.
 */
public class Invitedetail {

    @SerializedName("invitedetails")
    @Expose
    private List<Invitedetail_list> invitedetails;

    public List<Invitedetail_list> getInvitedetails() {
        return invitedetails;
    }
}
