/*
 * Top level of the holiday reply: a message, a count and the months together with their holiday
 * rows.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * holiday_count is the total number of detail rows over all months.
 */
public class HolidayList {

    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    /**
     * As a primitive int it reads 0 when the key is missing. It is taken as sent and never
     * recomputed from holidays.
     */
    @SerializedName("holiday_count")
    @Expose
    private int holidayCount;
    @SerializedName("holidays")
    @Expose
    private ArrayList<Holiday> holidays;

    public String getResponseMsg() {
        return responseMsg;
    }

    public int getHolidayCount() {
        return holidayCount;
    }

    public ArrayList<Holiday> getHolidays() {
        return holidays;
    }
}
