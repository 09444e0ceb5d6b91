/*
 * One answer in a question thread, read by Gson: the text, date, author id, name and image, and
 * the like and block state. Every value is kept as the string received.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerDetails {

    @SerializedName("answer_id")
    @Expose
    private String answerId;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * if_liked, like_count and if_blocked are the only fields with setters, so a caller can update
     * a row in place after a like or block call.
     */
    @SerializedName("if_liked")
    @Expose
    private String ifLiked;
    /**
     * Held as text, so any count arithmetic must parse it first.
     */
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("if_blocked")
    @Expose
    private String ifBlocked;

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDate() {
        return date;
    }

    public String getIfLiked() {
        return ifLiked;
    }

    public void setIfLiked(String ifLiked) {
        this.ifLiked = ifLiked;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The getters for user_id and if_blocked keep the JSON key spelling.
     */
    public String getUser_id() {
        return userId;
    }

    public String getIf_blocked() {
        return ifBlocked;
    }

    public void setIf_blocked(String ifBlocked) {
        this.ifBlocked = ifBlocked;
    }
}
