package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of trip/tips/* and assigntips/thingstodo: the trip's tips and similar tips of other trips.
 * Same JSON as RoadTipDetails, read as Tip/SimilarTip lists.
 */
public class TipsDetails {

    @SerializedName("tips")
    @Expose
    private List<Tip> tips = new ArrayList<>();
    @SerializedName("similar_tips")
    @Expose
    private List<SimilarTip> similarTips = new ArrayList<>();

    public List<Tip> getTips() {
        return tips;
    }

    public List<SimilarTip> getSimilarTips() {
        return similarTips;
    }

}
