package com.alex.win555b.networks.beans.responses.betting.recommend;

import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.EventDate;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.Live;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One recommended event. live is set for live events (dayMarket "live"), date for the others; the
 * date and live objects are those of get-selection-with-running-indication.
 */
public class Events {
    @SerializedName("_id")
    private int id;

    @SerializedName("_day_market")
    private String dayMarket;

    /**
     * Gson leaves 0 when the reply has no count.
     */
    @SerializedName("_num_running_bets")
    private int numRunningBets;

    /**
     * Read by their field names; Gson leaves whichever one the reply lacks null, so check before
     * use.
     */
    private EventDate date;

    private Live live;

    private ArrayList<Teams> teams;

    public EventDate getDate() {
        return date;
    }

    public String getDayMarket() {
        return dayMarket;
    }

    public int getId() {
        return id;
    }

    public Live getLive() {
        return live;
    }

    public int getNumRunningBets() {
        return numRunningBets;
    }

    public ArrayList<Teams> getTeams() {
        return teams;
    }
}
