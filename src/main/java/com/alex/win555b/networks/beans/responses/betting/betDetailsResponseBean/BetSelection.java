/*
 * Holds one bet from a bet-details response as Gson-mapped strings plus its list of Selection
 * legs, and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the eight strings in one fixed order and then the selections list, so the two
 * methods must change together. The bet-details Payload nests instances of this class through
 * writeList, so one parcel write flattens a bet together with its legs.
 */
package com.alex.win555b.networks.beans.responses.betting.betDetailsResponseBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BetSelection implements Parcelable {
    @SerializedName("_doc")
    private String doc;
    @SerializedName("_id")
    private String id;
    @SerializedName("_type")
    private String type;
    @SerializedName("_transaction_time")
    private String transactionTime;
    @SerializedName("_status")
    private String status;
    @SerializedName("_amount")
    private String amount;
    @SerializedName("_odds")
    private String odds;

    private ArrayList<Selection> selections;

    @SerializedName("_win_loss")
    private String winLoss;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. A Parcel holds no field names,
     * only a sequence, so a swapped pair of reads would put strings in the wrong fields without
     * any error.
     */
    public BetSelection(Parcel in) {
        doc = in.readString();
        id = in.readString();
        type = in.readString();
        transactionTime = in.readString();
        status = in.readString();
        amount = in.readString();
        odds = in.readString();
        winLoss = in.readString();
        // The list is created first because readList only appends into an existing list; a null
        // list written by writeList comes back here as an empty list, not null.
        selections = new ArrayList<>();
        // writeList stores each Parcelable element with its class name, and this loader resolves
        // that name back to Selection, which is in the same package.
        in.readList(selections, BetSelection.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(transactionTime);
        dest.writeString(status);
        dest.writeString(amount);
        dest.writeString(odds);
        // winLoss is written before the list to match the constructor's read order, even though
        // the field is declared after selections.
        dest.writeString(winLoss);
        dest.writeList(selections);
    }

    /**
     * Parcel.readParcelable and readList look up this static field by name to rebuild BetSelection
     * objects, so it must stay public, static and named CREATOR.
     */
    public static final Creator<BetSelection> CREATOR = new Creator<BetSelection>() {
        @Override
        public BetSelection createFromParcel(Parcel in) {
            return new BetSelection(in);
        }

        @Override
        public BetSelection[] newArray(int size) {
            return new BetSelection[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getDoc() {
        return doc;
    }

    public String getId() {
        return id;
    }

    public String getOdds() {
        return odds;
    }

    public ArrayList<Selection> getSelections() {
        return selections;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getType() {
        return type;
    }

    public String getWinLoss() {
        return winLoss;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setSelections(ArrayList<Selection> selections) {
        this.selections = selections;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWinLoss(String winLoss) {
        this.winLoss = winLoss;
    }
}
