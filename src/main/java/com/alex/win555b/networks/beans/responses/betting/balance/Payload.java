/*
 * Balance details from the betting service: cash balance, last login, bet credit, outstanding
 * amount, credit and a _doc value, all kept as Strings with no number parsing in this class. The
 * object is carried inside BalanceBean and parcelled as six strings. The Parcel order is doc,
 * cashBalance, outstanding, betCredit, credit, lastLogin, which differs from the field declaration
 * order. The constructor and writeToParcel must list the fields in that same sequence.
 */
package com.alex.win555b.networks.beans.responses.betting.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payload implements Parcelable {
    @SerializedName("_cash_balance")
    private String cashBalance;

    @SerializedName("_last_login")
    private String lastLogin;

    @SerializedName("_bet_credit")
    private String betCredit;

    @SerializedName("_outstanding")
    private String outstanding;

    @SerializedName("_credit")
    private String credit;

    @SerializedName("_doc")
    private String doc;

    /**
     * Each read pairs by position with a write in writeToParcel; reading cashBalance before doc,
     * for example, would put the doc value into cashBalance and shift every field after it.
     */
    public Payload(Parcel in) {
        doc = in.readString();
        cashBalance = in.readString();
        outstanding = in.readString();
        betCredit = in.readString();
        credit = in.readString();
        lastLogin = in.readString();
    }

    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    public String getBetCredit() {
        return betCredit;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public String getCredit() {
        return credit;
    }

    public String getDoc() {
        return doc;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setBetCredit(String betCredit) {
        this.betCredit = betCredit;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the six strings in the sequence the constructor reads them; a field added here
        // needs a matching read at the same position.
        dest.writeString(doc);
        dest.writeString(cashBalance);
        dest.writeString(outstanding);
        dest.writeString(betCredit);
        dest.writeString(credit);
        dest.writeString(lastLogin);
    }
}
