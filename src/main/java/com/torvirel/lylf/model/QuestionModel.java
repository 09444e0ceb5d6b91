/*
 * Represents a question with its text, trip name, tags, counts, date and the posting user's name,
 * image and id, as Gson decodes it from JSON. It is also passed between Android components as a
 * Parcelable. writeToParcel writes all eleven fields as strings, and the protected Parcel
 * constructor reads them back in the same order, so every field survives a round trip. The public
 * no-arg constructor also lets code build an instance and fill it through setters.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionModel implements Parcelable {
    @Expose
    @SerializedName("question_id")
    private String questionId;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("trip_name")
    private String tripName;
    @Expose
    @SerializedName("tags")
    private String tags;
    /**
     * The counts and the ifLiked flag stay as the strings the JSON provides; nothing here parses
     * them.
     */
    @Expose
    @SerializedName("like_count")
    private String likeCount;
    @Expose
    @SerializedName("answer_count")
    private String answerCount;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("user_image")
    private String userImage;
    @Expose
    @SerializedName("if_liked")
    private String ifLiked;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * user_id is declared after its accessors but is parceled last, after ifLiked, because the
     * write and read calls set the parcel order, not the declaration order.
     */
    @Expose
    @SerializedName("user_id")
    private String user_id;

    public static Creator<QuestionModel> getCREATOR() {
        return CREATOR;
    }

    public QuestionModel() {
    }

    /**
     * Must read in the order writeToParcel writes. All values are strings, so reading user_id
     * before ifLiked would swap the two values without any error.
     */
    protected QuestionModel(Parcel in) {
        questionId = in.readString();
        question = in.readString();
        tripName = in.readString();
        tags = in.readString();
        likeCount = in.readString();
        answerCount = in.readString();
        date = in.readString();
        userName = in.readString();
        userImage = in.readString();
        ifLiked = in.readString();
        user_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(question);
        dest.writeString(tripName);
        dest.writeString(tags);
        dest.writeString(likeCount);
        dest.writeString(answerCount);
        dest.writeString(date);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(ifLiked);
        dest.writeString(user_id);
    }

    /**
     * Must stay public, static, final and named CREATOR so that Parcel can find it;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<QuestionModel> CREATOR = new Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel in) {
            return new QuestionModel(in);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getIfLiked() {
        return ifLiked;
    }

    public void setIfLiked(String ifLiked) {
        this.ifLiked = ifLiked;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
