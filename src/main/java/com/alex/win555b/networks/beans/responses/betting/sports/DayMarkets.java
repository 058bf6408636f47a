/*
 * Holds one day-market entry, two strings and an event count, and lets Android copy it through a
 * Parcel. writeToParcel flattens the fields, and CREATOR rebuilds an instance from them through
 * the private Parcel constructor. Payloads carries lists of these entries inside its own parcel.
 */
package com.alex.win555b.networks.beans.responses.betting.sports;

import android.os.Parcel;
import android.os.Parcelable;

public class DayMarkets implements Parcelable {
    private String _day_market, _doc;
    private int _events_count;

    public DayMarkets(String _day_market, String _doc, int _events_count) {
        this._day_market = _day_market;
        this._doc = _doc;
        this._events_count = _events_count;
    }

    public String get_day_market() {
        return _day_market;
    }

    public String get_doc() {
        return _doc;
    }

    public int get_events_count() {
        return _events_count;
    }

    public void set_day_market(String _day_market) {
        this._day_market = _day_market;
    }

    public void set_doc(String _doc) {
        this._doc = _doc;
    }

    public void set_events_count(int _events_count) {
        this._events_count = _events_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(_day_market);
        parcel.writeString(_doc);
        parcel.writeInt(_events_count);
    }

    private DayMarkets(Parcel parcel) {
        _day_market = parcel.readString();
        _doc = parcel.readString();
        _events_count = parcel.readInt();
    }

    /**
     * Android finds this static field by name to unparcel a DayMarkets, including each element
     * when Payloads reads its list.
     */
    public static final Creator<DayMarkets> CREATOR = new Creator<DayMarkets>() {
        @Override
        public DayMarkets createFromParcel(Parcel parcel) {
            return new DayMarkets(parcel);
        }

        @Override
        public DayMarkets[] newArray(int size) {
            return new DayMarkets[size];
        }
    };


}
