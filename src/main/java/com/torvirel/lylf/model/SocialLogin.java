package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped reply to a social login. Every flag and count, including detail_flag and trip_count,
 * is kept as the string sent, so no numeric or boolean parsing happens here and a missing key
 * leaves null.
 */
public class SocialLogin {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("detail_flag")
    @Expose
    private String detailFlag;
    @SerializedName("trip_count")
    @Expose
    private String tripCount;
    /**
     * Nested object, mapped by Gson from the "about_me" JSON object.
     */
    @SerializedName("about_me")
    @Expose
    private LYLFUser aboutMe;
    @SerializedName("mahindra_user")
    @Expose
    private String mahindra_user;

    /**
     * @param mahindra_user The mahindra_user
     */
    public void setMahindra_user(String mahindra_user) {
        this.mahindra_user = mahindra_user;
    }

    /**
     * @return The mahindra_user
     */
    public String getMahindra_user() {
        return mahindra_user;
    }



    /**
     * @return The responseCode
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode The response_code
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @return The responseMsg
     */
    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * @param responseMsg The response_msg
     */
    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    /**
     * @return The userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid The userid
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return The detailFlag
     */
    public String getDetailFlag() {
        return detailFlag;
    }

    /**
     * @param detailFlag The detail_flag
     */
    public void setDetailFlag(String detailFlag) {
        this.detailFlag = detailFlag;
    }

    /**
     * @return The tripCount
     */
    public String getTripCount() {
        return tripCount;
    }

    /**
     * @param tripCount The trip_count
     */
    public void setTripCount(String tripCount) {
        this.tripCount = tripCount;
    }

    /**
     * @return The aboutMe
     */
    public LYLFUser getAboutMe() {
        return aboutMe;
    }

    /**
     * @param aboutMe The about_me
     */
    public void setAboutMe(LYLFUser aboutMe) {
        this.aboutMe = aboutMe;
    }

}
