package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaderboard response mapped by Gson. Rank, points and points_away are Strings, so callers must
 * parse them and handle null before doing any arithmetic.
 */
public class LeaderBoard {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    @SerializedName("myrank")
    @Expose
    private String myrank;
    @SerializedName("mypoints")
    @Expose
    private String mypoints;
    @SerializedName("points_away")
    @Expose
    private String pointsAway;
    @SerializedName("mybadge")
    @Expose
    private String mybadge;
    /**
     * Defaults to an empty list when "top_rankings" is absent. An explicit JSON null, or a null
     * passed to setTopRankings, leaves it null.
     */
    @SerializedName("top_rankings")
    @Expose
    private List<TopRanking> topRankings = new ArrayList<TopRanking>();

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
     * @return The myrank
     */
    public String getMyrank() {
        return myrank;
    }

    /**
     * @param myrank The myrank
     */
    public void setMyrank(String myrank) {
        this.myrank = myrank;
    }

    /**
     * @return The mypoints
     */
    public String getMypoints() {
        return mypoints;
    }

    /**
     * @param mypoints The mypoints
     */
    public void setMypoints(String mypoints) {
        this.mypoints = mypoints;
    }

    /**
     * @return The pointsAway
     */
    public String getPointsAway() {
        return pointsAway;
    }

    /**
     * @param pointsAway The points_away
     */
    public void setPointsAway(String pointsAway) {
        this.pointsAway = pointsAway;
    }

    /**
     * @return The topRankings
     */
    public List<TopRanking> getTopRankings() {
        return topRankings;
    }

    /**
     * @param topRankings The top_rankings
     */
    public void setTopRankings(List<TopRanking> topRankings) {
        // Keeps the caller's list reference without copying it.
        this.topRankings = topRankings;
    }

    /**
     * @return The mybadge
     */
    public String getMybadge() {
        return mybadge;
    }

    /**
     * @param mybadge The mybadge
     */
    public void setMybadge(String mybadge) {
        this.mybadge = mybadge;
    }

}
