package com.alex.win555b.networks.beans.responses.betting.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One sport of the recommended events, with its countries.
 */
public class Payload {
    @SerializedName("_id")
    private int id;

    /**
     * Key "countries" by field name; Gson leaves it null when the reply lacks it.
     */
    private ArrayList<Countries> countries;

    public ArrayList<Countries> getCountries() {
        return countries;
    }

    public int getId() {
        return id;
    }
}
