/*
 * Reads and writes typed values in one private SharedPreferences file, using the key constants
 * declared below. Each save opens its own editor and calls apply(), so the in-memory value changes
 * at once and the disk write happens in the background. Callers have to read a key with the same
 * type it was saved with. deleteSavedData removes only the session keys, whereas cleanSP clears
 * the whole file.
 */
package com.alex.win555b.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * Name of the preferences file used by every method here; changing it makes all values saved
     * before the change unreachable.
     */
    public static final String WINNER_PREFERENCES = "Win555bPreferences";
    /**
     * LANGUAGE, FCM_TOKEN, CREDIT_TO_TRANSFER and COUNTRY are not in deleteSavedData's removal
     * list, so they survive that call; only cleanSP removes them.
     */
    public static final String LANGUAGE = "Device_language";
    public static final String FCM_TOKEN = "fcm_token";
    public static final String IS_LOGGED_IN = "is_logged_in_user";
    public static final String LOGIN_TYPE = "login_social_type";
    public static final String USER_ID = "user_id";
    public static final String USER_AUTH_TOKEN = "user_auth_token";
    public static final String SOCIAL_TOKEN = "user_social_token";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_EMAIL_STATUS = "user_email_status";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_LAST_NAME = "user_last_name";
    public static final String IP_ADDRESS = "user_ip_address";
    public static final String USER_SETTINGS_CONFIGURED = "user_app_settings_configured";
    public static final String USER_REFERRAL_REWARDS = "user_referral_rewards";
    public static final String BET_EMAIL = "Win555b_email";
    public static final String BET_PASSWORD = "Win555b_password";
    public static final String BET_USERNAME = "Win555b_username";
    public static final String BET_MEMBER_ID = "Win555b_user_id";
    public static final String BET_LOGIN_HASH = "Win555b_login_user_hash";
    public static final String CREDIT = "user_bet_credit";
    public static final String CREDIT_TO_TRANSFER = "user_credit_coins_to_transfer";
    public static final String COUNTRY = "user_country";

    /**
     * Overload is chosen by the static type of value; a literal such as 5L selects this long
     * version, so the key must later be read with get(..., long).
     */
    public static void save(Context context, String key, long value) {
        context.getSharedPreferences(WINNER_PREFERENCES, context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply();
    }

    //To save a string value into Shared Preferences
    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(WINNER_PREFERENCES, context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    public static void save(Context context, String key, int value) {
        context.getSharedPreferences(WINNER_PREFERENCES, context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    public static void save(Context context, String key, boolean value) {
        context.getSharedPreferences(WINNER_PREFERENCES, context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    /**
     * Which overload runs depends on defValue's type; for example, after save(ctx, CREDIT, 5L),
     * calling get(ctx, CREDIT, 0) picks the int overload, and getInt on a stored long throws
     * ClassCastException.
     */
    public static String get(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences
                (WINNER_PREFERENCES, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent, including after deleteSavedData or cleanSP has
        // removed it.
        return preferences.getString(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences
                (WINNER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences
                (WINNER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences
                (WINNER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * This method only cleans shared preferences values stored for login session.
     */
    public static void deleteSavedData(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(WINNER_PREFERENCES, context.MODE_PRIVATE);
        // All removals are staged on one editor and committed together by the single apply() at
        // the end, so other readers never see only some of the session keys gone.
        SharedPreferences.Editor spEditor = prefs.edit();
        spEditor.remove(IS_LOGGED_IN);
        spEditor.remove(LOGIN_TYPE);
        spEditor.remove(USER_ID);
        spEditor.remove(USER_AUTH_TOKEN);
        spEditor.remove(SOCIAL_TOKEN);
        spEditor.remove(USER_EMAIL);
        spEditor.remove(USER_EMAIL_STATUS);
        spEditor.remove(USER_FIRST_NAME);
        spEditor.remove(USER_LAST_NAME);
        spEditor.remove(IP_ADDRESS);
        spEditor.remove(USER_SETTINGS_CONFIGURED);
        spEditor.remove(USER_REFERRAL_REWARDS);
        spEditor.remove(BET_EMAIL);
        spEditor.remove(BET_PASSWORD);
        spEditor.remove(BET_USERNAME);
        spEditor.remove(BET_MEMBER_ID);
        spEditor.remove(BET_LOGIN_HASH);
        spEditor.remove(CREDIT);
        spEditor.apply();
    }

    /**
     * Unlike deleteSavedData, this clears every key in the file, including language, FCM token and
     * country.
     */
    public static void cleanSP(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(WINNER_PREFERENCES, context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
