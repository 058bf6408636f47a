/*
 * Names the betting request kinds and maps an int back to one of them by its ordinal position.
 */
package com.alex.win555b.networks.requests;

public enum BetRequests
{
    REQ_LOGIN, REQ_LOGOUT, REQ_RECOMMEND_SPORTS, REQ_GET_SPORTS, REQ_REGISTER_CREDIT_USER, REQ_BALANCE,
    REQ_GET_COUNTRIES, REQ_GET_LEAGUES, REQ_GET_EVENTS, REQ_RUNNING_BETS, REQ_OTHER;
    /**
     * Compares the value with each constant's ordinal in declaration order, for example 3 gives
     * REQ_GET_SPORTS. Any value that matches none of the first ten, such as a negative number or
     * 11, falls to REQ_OTHER. Reordering the constants changes which int maps to which request.
     */
    public static BetRequests valueOf(int value)
    {
        if (value == REQ_LOGIN.ordinal())
        {
            return REQ_LOGIN;
        }
        else if (value == REQ_LOGOUT.ordinal())
        {
            return REQ_LOGOUT;
        }
        else if (value == REQ_RECOMMEND_SPORTS.ordinal())
        {
            return REQ_RECOMMEND_SPORTS;
        }

        else if (value == REQ_GET_SPORTS.ordinal())
        {
            return REQ_GET_SPORTS;
        }

        else if (value == REQ_REGISTER_CREDIT_USER.ordinal())
        {
            return REQ_REGISTER_CREDIT_USER;
        }

        else if (value == REQ_BALANCE.ordinal())
        {
            return REQ_BALANCE;
        }

        else if (value == REQ_GET_COUNTRIES.ordinal())
        {
            return REQ_GET_COUNTRIES;
        }

        else if (value == REQ_GET_LEAGUES.ordinal())
        {
            return REQ_GET_LEAGUES;
        }

        else if (value == REQ_GET_EVENTS.ordinal())
        {
            return REQ_GET_EVENTS;
        }

        else if (value == REQ_RUNNING_BETS.ordinal())
        {
            return REQ_RUNNING_BETS;
        }
        else return REQ_OTHER;
    }
}
