/*
 * Lists the kinds of message the app passes around and turns a plain int back into one of them.
 * valueOf(int) compares the number against each constant's ordinal() in turn, so each int maps to
 * the constant declared at that position. Any number that matches none of them comes back as
 * MSG_OTHER. Since the mapping rests entirely on declaration order, the int of every constant is
 * its place in the list, starting at 0.
 */
package com.alex.win555b.utils;

public enum MessageType {

    /**
     * Ordinal 0, so valueOf(0) returns MSG_REGISTRATION; inserting or reordering constants shifts
     * the ordinal of every later one and changes what an int obtained earlier from ordinal()
     * decodes to.
     */
    MSG_REGISTRATION,
    MSG_SOCIAL_LOGIN,
    MSG_GOOGLE_USER_INFO,
    MSG_LOGIN,
    MSG_LOGOUT,
    MSG_RECOVER_PASSWORD,
    MSG_INTERNAL_EXCEPTION,
    /**
     * SEND (ordinal 7) is declared before RESEND (8) even though the chain in valueOf tests RESEND
     * first; because each test compares ordinals, the order of the tests does not change the
     * result.
     */
    MSG_SEND_VERIFICATION_EMAIL,
    MSG_RESEND_VERIFICATION_EMAIL,
    MSG_BET_REGISTER_CREDIT_USER,
    MSG_BET_REGISTER_CREDIT_USER_ERROR,
    MSG_BET_LOGIN,
    MSG_BET_LOGIN_ERROR,
    MSG_BET_BALANCE,
    MSG_BET_BALANCE_ERROR,
    /**
     * COUNTRIES (15) and COUNTRIES_FAILED (16) come before the two NETWORK constants (17, 18)
     * here, while valueOf tests the NETWORK ones first; the result is still decided by the
     * ordinals alone.
     */
    MSG_BET_GET_COUNTRIES,
    MSG_BET_GET_COUNTRIES_FAILED,
    MSG_NETWORK_CONNECTED,
    MSG_NETWORK_DISCONNECTED,
    MSG_BET_GET_SPORTS_FAILED,
    MSG_BET_GET_SPORTS,
    MSG_BET_GET_LEAGUES,
    MSG_BET_GET_LEAGUES_ERROR,
    MSG_BET_SELECTION_WITH_SELECTED_INDICATION,
    MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR,
    MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION,
    MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR,
    MSG_BET_PLACE_BET,
    MSG_BET_PENDING_BET,
    MSG_BET_PLACE_BET_ERROR,
    MSG_BET_GET_DETAILS,
    MSG_BET_GET_RUNNING,
    MSG_BET_MONEY_TRANSFER,
    MSG_BET_MONEY_TRANSFER_ERROR,
    MSG_UNEXPECTED_ERROR,
    MSG_RECOMMEND_SUCCESS,
    MSG_RECOMMEND_ERROR,
    MSG_GOOGLE_LOGIN_ERROR,
    MSG_FB_LOGIN_ERROR,
    MSG_LONG_TEXT_NOTIFICATION,
    MSG_APP_UPGRADE_REWARDS,
    MSG_FORWARD_REFERRAL,
    MSG_CUSTOM_LONG_NOTIFICATION,
    /**
     * Last constant, ordinal 43; it is both the value for its own ordinal and the fallback for any
     * int that no other constant claims, since valueOf reaches it only through its final else.
     */
    MSG_OTHER;

    /**
     * Overloads the compiler-generated valueOf(String) by taking an ordinal instead of a name; for
     * example valueOf(2) returns MSG_GOOGLE_USER_INFO, while valueOf(-1) or valueOf(99) returns
     * MSG_OTHER rather than throwing.
     */
    public static MessageType valueOf(int i) {
        // Every constant except MSG_OTHER gets its own test, and all ordinals are distinct, so at
        // most one branch can match and the order of the branches has no effect on the result.
        if (i == MSG_REGISTRATION.ordinal())
            return MSG_REGISTRATION;
        else if (i == MSG_SOCIAL_LOGIN.ordinal())
            return MSG_SOCIAL_LOGIN;
        else if (i == MSG_GOOGLE_USER_INFO.ordinal())
            return MSG_GOOGLE_USER_INFO;
        else if (i == MSG_LOGIN.ordinal())
            return MSG_LOGIN;
        else if (i == MSG_LOGOUT.ordinal())
            return MSG_LOGOUT;
        else if (i == MSG_RECOVER_PASSWORD.ordinal())
            return MSG_RECOVER_PASSWORD;
        else if (i == MSG_INTERNAL_EXCEPTION.ordinal())
            return MSG_INTERNAL_EXCEPTION;
        else if (i == MSG_RESEND_VERIFICATION_EMAIL.ordinal())
            return MSG_RESEND_VERIFICATION_EMAIL;
        else if (i == MSG_SEND_VERIFICATION_EMAIL.ordinal())
            return MSG_SEND_VERIFICATION_EMAIL;
        else if (i == MSG_BET_REGISTER_CREDIT_USER.ordinal())
            return MSG_BET_REGISTER_CREDIT_USER;
        else if (i == MSG_BET_REGISTER_CREDIT_USER_ERROR.ordinal())
            return MSG_BET_REGISTER_CREDIT_USER_ERROR;
        else if (i == MSG_BET_LOGIN.ordinal())
            return MSG_BET_LOGIN;
        else if (i == MSG_BET_LOGIN_ERROR.ordinal())
            return MSG_BET_LOGIN_ERROR;
        else if (i == MSG_BET_BALANCE.ordinal())
            return MSG_BET_BALANCE;
        else if (i == MSG_BET_BALANCE_ERROR.ordinal())
            return MSG_BET_BALANCE_ERROR;
        else if (i == MSG_NETWORK_CONNECTED.ordinal())
            return MSG_NETWORK_CONNECTED;
        else if (i == MSG_NETWORK_DISCONNECTED.ordinal())
            return MSG_NETWORK_DISCONNECTED;
        else if (i == MSG_BET_GET_SPORTS_FAILED.ordinal())
            return MSG_BET_GET_SPORTS_FAILED;
        else if (i == MSG_BET_GET_SPORTS.ordinal())
            return MSG_BET_GET_SPORTS;
        else if (i == MSG_BET_GET_COUNTRIES.ordinal())
            return MSG_BET_GET_COUNTRIES;
        else if (i == MSG_BET_GET_COUNTRIES_FAILED.ordinal())
            return MSG_BET_GET_COUNTRIES_FAILED;
        else if (i == MSG_BET_GET_LEAGUES.ordinal())
            return MSG_BET_GET_LEAGUES;
        else if (i == MSG_BET_GET_LEAGUES_ERROR.ordinal())
            return MSG_BET_GET_LEAGUES_ERROR;
        else if (i == MSG_BET_SELECTION_WITH_SELECTED_INDICATION.ordinal())
            return MSG_BET_SELECTION_WITH_SELECTED_INDICATION;
        else if (i == MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR.ordinal())
            return MSG_BET_SELECTION_WITH_SELECTED_INDICATION_ERROR;
        else if (i == MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION.ordinal())
            return MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION;
        else if (i == MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR.ordinal())
            return MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION_ERROR;
        else if (i == MSG_BET_PLACE_BET.ordinal())
            return MSG_BET_PLACE_BET;
        else if (i == MSG_BET_PENDING_BET.ordinal())
            return MSG_BET_PENDING_BET;
        else if (i == MSG_BET_PLACE_BET_ERROR.ordinal())
            return MSG_BET_PLACE_BET_ERROR;
        else if (i == MSG_BET_GET_DETAILS.ordinal())
            return MSG_BET_GET_DETAILS;
        else if (i == MSG_BET_GET_RUNNING.ordinal())
            return MSG_BET_GET_RUNNING;
        else if (i == MSG_BET_MONEY_TRANSFER.ordinal())
            return MSG_BET_MONEY_TRANSFER;
        else if (i == MSG_BET_MONEY_TRANSFER_ERROR.ordinal())
            return MSG_BET_MONEY_TRANSFER_ERROR;
        else if (i == MSG_UNEXPECTED_ERROR.ordinal())
            return MSG_UNEXPECTED_ERROR;
        else if (i == MSG_RECOMMEND_SUCCESS.ordinal())
            return MSG_RECOMMEND_SUCCESS;
        else if (i == MSG_RECOMMEND_ERROR.ordinal())
            return MSG_RECOMMEND_ERROR;
        else if (i == MSG_GOOGLE_LOGIN_ERROR.ordinal())
            return MSG_GOOGLE_LOGIN_ERROR;
        else if (i == MSG_FB_LOGIN_ERROR.ordinal())
            return MSG_FB_LOGIN_ERROR;
        else if (i == MSG_LONG_TEXT_NOTIFICATION.ordinal())
            return MSG_LONG_TEXT_NOTIFICATION;
        else if (i == MSG_APP_UPGRADE_REWARDS.ordinal())
            return MSG_APP_UPGRADE_REWARDS;
        else if (i == MSG_FORWARD_REFERRAL.ordinal())
            return MSG_FORWARD_REFERRAL;
        else if (i == MSG_CUSTOM_LONG_NOTIFICATION.ordinal())
            return MSG_CUSTOM_LONG_NOTIFICATION;
        else
            return MSG_OTHER;
    }
}
