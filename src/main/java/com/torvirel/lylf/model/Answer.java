/*
 * Gson maps each key onto its field. The getters only read, and no setters exist.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of forum/question/details and of the answer, like, report, delete and block calls.
 */
public class Answer {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    /**
     * Null when the answers key is absent, since the field has no default list.
     */
    @SerializedName("answers")
    @Expose
    private List<AnswerDetails> answers;
    /**
     * As a primitive int, this stays 0 when total_pages is missing.
     */
    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    /**
     * Null when the reply has no questiondetails key.
     */
    @SerializedName("questiondetails")
    @Expose
    private Questiondetails questiondetails;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public List<AnswerDetails> getAnswers() {
        return answers;
    }

    public int getTotal_pages() {
        return totalPages;
    }

    public Questiondetails getQuestiondetails() {
        return questiondetails;
    }
}
