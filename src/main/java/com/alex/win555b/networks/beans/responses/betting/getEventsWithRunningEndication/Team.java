package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable model of one team of an event; Event parcels its teams with writeList and readList.
 */
public class Team implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_title")
    private String title;

    /**
     * A primitive, so a missing "_score" reads and parcels as 0.
     */
    @SerializedName("_score")
    private int score;

    /**
     * Two strings, then the score, matching writeToParcel.
     */
    private Team(Parcel in) {
        doc = in.readString();
        title = in.readString();
        score = in.readInt();
    }

    /**
     * Must stay public static final and named CREATOR: Parcel.readList finds it by reflection when
     * Event reads its teams back.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc);
        dest.writeString(title);
        dest.writeInt(score);
    }
}
