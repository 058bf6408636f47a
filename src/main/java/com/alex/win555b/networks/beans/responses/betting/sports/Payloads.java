/*
 * One sports entry with a document, title, event count, id and a list of DayMarkets, parcelled
 * field by field. writeToParcel and the private Parcel constructor share one fixed order: two
 * strings, two ints, then the list. The list elements are rebuilt through DayMarkets.CREATOR.
 */
package com.alex.win555b.networks.beans.responses.betting.sports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Payloads implements Parcelable {
    private String _doc, _title;
    private int _events_count, _id;

    private ArrayList<DayMarkets> day_markets;

    public ArrayList<DayMarkets> getDay_markets() {
        return day_markets;
    }

    public String get_doc() {
        return _doc;
    }

    public int get_events_count() {
        return _events_count;
    }

    public int get_id() {
        return _id;
    }

    public String get_title() {
        return _title;
    }

    public void setDay_markets(ArrayList<DayMarkets> day_markets) {
        this.day_markets = day_markets;
    }

    public void set_doc(String _doc) {
        this._doc = _doc;
    }

    public void set_events_count(int _events_count) {
        this._events_count = _events_count;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(_doc);
        parcel.writeString(_title);
        parcel.writeInt(_events_count);
        parcel.writeInt(_id);
        // writeList stores each element with its class name, so the reader needs a class loader
        // that can resolve DayMarkets.
        parcel.writeList(day_markets);
    }

    private Payloads(Parcel parcel) {
        _doc = parcel.readString();
        _title = parcel.readString();
        _events_count = parcel.readInt();
        _id = parcel.readInt();

        // The list starts empty because readList adds into an existing list; for example, two
        // written DayMarkets give a list of size two here.
        day_markets = new ArrayList<>();
        parcel.readList(day_markets, Payloads.class.getClassLoader());

    }

    public static final Creator<Payloads> CREATOR = new Creator<Payloads>() {
        @Override
        public Payloads createFromParcel(Parcel parcel) {
            return new Payloads(parcel);
        }

        @Override
        public Payloads[] newArray(int size) {
            return new Payloads[size];
        }
    };


}
