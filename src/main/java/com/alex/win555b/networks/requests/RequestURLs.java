/*
 * Holds the backend address and the relative paths that request classes append to it. Interface
 * fields are implicitly static final, so the system property is read once when the interface is
 * first used, and changing it later has no effect.
 */
package com.alex.win555b.networks.requests;

public interface RequestURLs {
    // The backend's address: the system property "win555b.server" (for example http://127.0.0.1:8080) points every
    // call at another host; without it the app calls its own server and Google
    String SERVER = System.getProperty("win555b.server");
    String BASE_URL = (SERVER != null ? SERVER : "https://203.0.113.10") + "/api/v1/pro/";
    /**
     * Built from the same parts as BASE_URL, so the two hold the same string.
     */
    String SECURE_BASE_URL = (SERVER != null ? SERVER : "https://203.0.113.10") + "/api/v1/pro/";
    /**
     * Keeps its own path when redirected, so an override host must also serve /oauth2/v1/userinfo.
     */
    String GOOGLE_USER_INFO = (SERVER != null ? SERVER : "https://www.googleapis.com") + "/oauth2/v1/userinfo";

    String SIGN_UP = "user/signup";
    String FORGET_PASSWORD = "user/password/forget";
    String VERIFY_EMAIL = "user/email/verify";
    String RESEND_VERIFY_EMAIL = "user/email/verify/resend";
    String SOCIAL_LOGIN = "user/signin/social";
    String LOGIN = "user/signin";
    String LOGOUT = "user/signout/";
    String PURCHASE_CREDIT_PROMOTION = "admin/promotions/";
    String USER_AD_BANNER = "admin/app-ban/";
    String USER_SETTINGS = "user/settings/";
    String MY_IP_ADDRESS = "user/what-is-my-ip";
    String USER_SHARE_SLIP_REWARDS = "app/share/slip/coins/";
    String USER_REWARD_REFERRAL = "user/reward/referral/";
    String USER_REWARDS_RESET = "user/rewards/reset/";
    String USER_ACTIVE_POPUP = "app/popup/active/";
    String USER_FULL_ADS_POPUP = "app/full-ads";
    String SHARE_APP_INFO = "app/share/info";
}
