package com.alex.win555b.networks.requests;

public interface RequestURLs {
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
