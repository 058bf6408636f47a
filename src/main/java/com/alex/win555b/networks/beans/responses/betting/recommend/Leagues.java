/*
 * Gson model of one league inside a Countries entry, holding its Events; id and title are read
 * from "_id" and "_title", and the events list from the unannotated "events" key.
 */
package com.alex.win555b.networks.beans.responses.betting.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One league of the recommended events, with its events.
 */
public class Leagues {
    @SerializedName("_id")
    private int id;

    @SerializedName("_title")
    private String title;

    private ArrayList<Events> events;

    public ArrayList<Events> getEvents() {
        return events;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
