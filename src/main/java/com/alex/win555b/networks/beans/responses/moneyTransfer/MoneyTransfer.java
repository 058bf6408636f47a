/*
 * Money-transfer reply read by Gson, which maps the JSON key _status onto status and the payload
 * key onto payload; unlike the other responses here, it is not parcelable.
 */
package com.alex.win555b.networks.beans.responses.moneyTransfer;

import com.google.gson.annotations.SerializedName;

public class MoneyTransfer {
    @SerializedName("_status")
    private String status;

    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
