package com.alex.win555b.networks.beans.responses.betting;

import com.google.gson.annotations.SerializedName;

/**
 * Betting logout reply; only its status is read.
 */
public class BettingLogoutResponseBean {
    /**
     * Named "_status" like the other betting replies, not the app API's "status".
     */
    @SerializedName("_status")
    private String status;

    public String getStatus() {
        return status;
    }
}
