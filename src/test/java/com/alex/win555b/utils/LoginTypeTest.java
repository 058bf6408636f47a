package com.alex.win555b.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * getLoginType reads back the value toString() writes (the server's access_token type and the
 * saved preference): case-insensitive, never null.
 */
public class LoginTypeTest {

    @Test
    public void parsesNamesIgnoringCase() {
        assertEquals(LoginType.EMAIL, LoginType.getLoginType("email"));
        assertEquals(LoginType.GOOGLE, LoginType.getLoginType("Google"));
        assertEquals(LoginType.FACEBOOK, LoginType.getLoginType("FACEBOOK"));
        for (LoginType type : LoginType.values()) {
            assertEquals(type, LoginType.getLoginType(type.toString()));
        }
    }

    @Test
    public void unknownOrEmptyGivesTheFallback() {
        assertEquals(LoginType.NONE, LoginType.getLoginType(""));
        assertEquals(LoginType.NONE, LoginType.getLoginType(null));
        assertEquals(LoginType.NONE, LoginType.getLoginType("twitter"));
    }
}
