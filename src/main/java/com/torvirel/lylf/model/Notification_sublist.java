/*
 * Holds one notification entry parsed by Gson: a header, a message, a date, an id, a type and a
 * sub-type. All are raw Strings that stay null when their key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification_sublist {

    @SerializedName("notif_header")
    @Expose
    private String notifHeader;
    @SerializedName("notif_message")
    @Expose
    private String notifMessage;
    @SerializedName("notif_date")
    @Expose
    private String notifDate;
    @SerializedName("notif_id")
    @Expose
    private String notifId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * This field keeps the underscore of its JSON key, so its accessors are getSub_type and
     * setSub_type rather than camelCase.
     */
    @SerializedName("sub_type")
    @Expose
    private String sub_type;

    /**
     * type and sub_type come in as free text; the class does not restrict them to known values, so
     * readers should expect unmatched or null values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    /**
     * @return The notifMessage
     */
    public String getNotifMessage() {
        return notifMessage;
    }

    /**
     * @param notifMessage The notif_message
     */
    public void setNotifMessage(String notifMessage) {
        this.notifMessage = notifMessage;
    }


    /**
     * Returns notif_header as received; no trimming or default value is applied here.
     */
    public String getNotifHeader() {
        return notifHeader;
    }

    /**
     * @param notifHeader The notif_header
     */
    public void setNotifHeader(String notifHeader) {
        this.notifHeader = notifHeader;
    }

    /**
     * @return The notifId
     */
    public String getNotifId() {
        return notifId;
    }

    /**
     * @param notifId The notif_id
     */
    public void setNotifId(String notifId) {
        this.notifId = notifId;
    }

    /**
     * @return The notifDate
     */
    public String getNotifDate() {
        return notifDate;
    }

    /**
     * @param notifDate The notif_date
     */
    public void setNotifDate(String notifDate) {
        this.notifDate = notifDate;
    }

}
