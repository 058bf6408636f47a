package com.alex.win555b.utils;

/**
 * Bet status filter of get-bet-details; toString() is the value sent as app-params[_bet_status].
 */
public enum BetStatus {
    /**
     * Lower-case wire values; renaming a constant leaves what is sent unchanged.
     */
    RUNNING("running"),
    CLOSED("closed");

    String value;

    BetStatus(String val) {
        value = val;
    }

    @Override
    public String toString() {
        return value;
    }
}
