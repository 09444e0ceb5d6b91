package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of version: version_flag "Y" when an update exists, force_flag "N" when it is optional,
 * the dialog text and the store url.
 */
public class AppVersion {

    @SerializedName("version_flag")
    @Expose
    private String versionFlag;
    @SerializedName("force_flag")
    @Expose
    private String forceFlag;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    @SerializedName("url")
    @Expose
    private String url;

    public String getVersionFlag() {
        return versionFlag;
    }

    public String getForceFlag() {
        return forceFlag;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getUrl() {
        return url;
    }

}
