/*
 * Wraps a betting login reply as a status string and one BettingLoginPayload holding the login
 * hash. The payload field has no @SerializedName, so Gson matches it by its field name under
 * default naming. Neither login class is Parcelable.
 */
package com.alex.win555b.networks.beans.responses.betting.login;

import com.google.gson.annotations.SerializedName;

public class BettingLoginResponseBean {

    @SerializedName("_status")
    private String status;

    private BettingLoginPayload payload;

    public BettingLoginResponseBean(String status, BettingLoginPayload payload) {
        this.status = status;
        this.payload = payload;
    }

    public BettingLoginPayload getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setPayload(BettingLoginPayload payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
