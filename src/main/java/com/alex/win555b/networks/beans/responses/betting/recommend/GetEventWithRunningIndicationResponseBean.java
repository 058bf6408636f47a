package com.alex.win555b.networks.beans.responses.betting.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of get-event-with-running-indication, read for the recommended events: sport, country,
 * league, events. Gson-only.
 */
public class GetEventWithRunningIndicationResponseBean {
    @SerializedName("_status")
    private String status;

    /**
     * Read from the key "payload"; null when absent, so check it before iterating.
     */
    private ArrayList<Payload> payload;

    public ArrayList<Payload> getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }
}
