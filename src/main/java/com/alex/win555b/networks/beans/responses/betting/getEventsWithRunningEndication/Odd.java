/*
 * Holds one priced option, with an id, text fields, a key, a spread string and a double price;
 * Gson fills it, and it travels between components as a Parcelable.
 */
package com.alex.win555b.networks.beans.responses.betting.getEventsWithRunningEndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Odd  implements Parcelable {

    @SerializedName("_id")
    private int id;
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_key")
    private String key;
    /**
     * Stored as a double, unlike spread, which stays a string.
     */
    @SerializedName("_odd")
    private double odd;
    /**
     * Kept as a string, so its value is not parsed here.
     */
    @SerializedName("_spread")
    private String spread;


    private Odd(Parcel in) {
        id = in.readInt();
        doc = in.readString();
        key = in.readString();
        // Spread is read before the price, out of declaration order, to match writeToParcel, which
        // writes spread and then odd; moving either line alone would shift the reads and corrupt
        // both values.
        spread = in.readString();
        odd = in.readDouble();
    }

    public static final Creator<Odd> CREATOR = new Creator<Odd>() {
        @Override
        public Odd createFromParcel(Parcel in) {
            return new Odd(in);
        }

        @Override
        public Odd[] newArray(int size) {
            return new Odd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /*
        Parcel Utils
     */


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(key);
        dest.writeString(spread);
        // The last value written, so it must stay the last value the constructor reads.
        dest.writeDouble(odd);
    }


    public String getDoc() {
        return doc;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public double getOdd() {
        return odd;
    }

    public String getSpread() {
        return spread;
    }

    public void setDoc(final String doc) {
        this.doc = doc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setOdd(final double odd) {
        this.odd = odd;
    }

    public void setSpread(final String spread) {
        this.spread = spread;
    }

}
