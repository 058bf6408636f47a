/*
 * The leaf of the response tree: one selectable price with its id, key, spread text and numeric
 * odd. Gson reads it from JSON, and it is parceled as part of a Market's nested lists, with the
 * order id, doc, key, spread, odd on both sides.
 */
package com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Odd implements Parcelable {

    @SerializedName("_doc")
    private String doc;

    @SerializedName("_id")
    private int id;

    @SerializedName("_key")
    private String key;

    /**
     * Kept as a String, so the value arrives as text and nothing here parses it.
     */
    @SerializedName("_spread")
    private String spread;

    /**
     * A double, so a price such as 1.85 is held in binary floating point and may not be exact;
     * readDouble and writeDouble carry all 64 bits unchanged.
     */
    @SerializedName("_odd")
    private double odd;

    private Odd(Parcel parcel) {
        id = parcel.readInt();
        doc = parcel.readString();
        key = parcel.readString();
        spread = parcel.readString();
        odd = parcel.readDouble();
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

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOdd(double odd) {
        this.odd = odd;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(doc);
        dest.writeString(key);
        dest.writeString(spread);
        dest.writeDouble(odd);
    }
}
