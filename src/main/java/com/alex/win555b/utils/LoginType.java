package com.alex.win555b.utils;

/**
 * How the user signed in. toString() is name(), the value sent as access_token type and saved in
 * preferences; getLoginType reads it back.
 */
public enum LoginType {
    EMAIL,
    GOOGLE,
    FACEBOOK,
    /**
     * NONE is also what getLoginType gives for unreadable saved values.
     */
    NONE;

    /**
     * Case-insensitive on the constant's name; null, "" and unknown values give NONE, never null.
     */
    public static LoginType getLoginType(String type) {
        // Matches names only, so a type saved in other letter case still maps to its constant.
        for (LoginType loginType : values()) {
            if (loginType.name().equalsIgnoreCase(type)) {
                return loginType;
            }
        }
        return NONE;
    }
}
