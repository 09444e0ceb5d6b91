/*
 * One page of forum questions plus the total page count, read from JSON by Gson.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Page of forum questions (forum/questions, forum/similarquestions); total_pages is an int.
 */
public class QuestionList {

    /**
     * Because this is an int, a missing key reads 0 rather than null.
     */
    @SerializedName("total_pages")
    @Expose
    private int totalPages;
    @SerializedName("questiondata")
    @Expose
    private List<QuestionModel> questiondata;

    public int getTotal_pages() {
        return totalPages;
    }

    public List<QuestionModel> getQuestiondata() {
        return questiondata;
    }
}
