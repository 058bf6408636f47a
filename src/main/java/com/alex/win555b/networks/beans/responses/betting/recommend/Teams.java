package com.alex.win555b.networks.beans.responses.betting.recommend;

import com.google.gson.annotations.SerializedName;

/**
 * One team of a recommended event; doc is "home_team" or "away_team".
 */
public class Teams {
    @SerializedName("_doc")
    private String doc;

    @SerializedName("_title")
    private String title;

    /**
     * Gson leaves 0 when "_score" is absent, so 0 cannot be told from a missing score.
     */
    @SerializedName("_score")
    private int score;

    public String getDoc() {
        return doc;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
