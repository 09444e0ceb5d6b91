/*
 * Holds one forum question with its author, like and answer counts, like state and answers, as
 * Gson reads them from JSON. The getters return the fields unchanged and there are no setters, so
 * the object cannot be changed after parsing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The question of forum/question/details with its first page of answers.
 */
public class Questiondetails {

    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("trip_name")
    @Expose
    private String tripName;
    @SerializedName("tags")
    @Expose
    private String tags;
    /**
     * Like and answer counts arrive as strings, so any arithmetic must parse them first and must
     * cope with null or non-numeric text.
     */
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("answer_count")
    @Expose
    private String answerCount;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * The liked state is kept as the text the server sends; this class gives it no meaning of its
     * own.
     */
    @SerializedName("if_liked")
    @Expose
    private String ifLiked;
    /**
     * Null when the reply has no answers key, because the field has no initializer.
     */
    @SerializedName("answers")
    @Expose
    private List<AnswerDetails> answers;

    public String getQuestion_id() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getTripName() {
        return tripName;
    }

    public String getTags() {
        return tags;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public String getDate() {
        return date;
    }

    public String getUser_name() {
        return userName;
    }

    public String getUser_image() {
        return userImage;
    }

    public String getUser_id() {
        return userId;
    }

    public String getIf_liked() {
        return ifLiked;
    }

    public List<AnswerDetails> getAnswers() {
        return answers;
    }
}
