package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic reply of the trip and forum actions (close, like, share, invite, join, rate, feedback,
 * sos, post question...): the response_code/response_msg pair, the share text copy + url, the
 * new average rating (trip/rate) and the new question's id (forum/post/question).
 */
public class CloseTrip {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    @SerializedName("copy")
    @Expose
    private String copy;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("questionid")
    @Expose
    private String questionid;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getCopy() {
        return copy;
    }

    public String getUrl() {
        return url;
    }

    public String getRating() {
        return rating;
    }

    public String getQuestionid() {
        return questionid;
    }

}
