/*
 * Gson model of one country in the recommended-events reply, nested between a sport's Payload and
 * its Leagues; id and title come from "_id" and "_title", and leagues from the plain "leagues"
 * key.
 */
package com.alex.win555b.networks.beans.responses.betting.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One country of the recommended events, with its leagues.
 */
public class Countries {
    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    private ArrayList<Leagues> leagues;

    public int getId() {
        return id;
    }

    public ArrayList<Leagues> getLeagues() {
        return leagues;
    }

    public String getTitle() {
        return title;
    }
}
