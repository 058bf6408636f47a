package com.alex.win555b.utils;

/**
 * Shared constants; callers index SKU_CREDITS by position, so its order matters.
 */
public class AppConstants {

    /**
     * In-app product ids of the credit packs; index 0 to 3 are 50, 100, 200 and 500 credits.
     */
    public static final String[] SKU_CREDITS = {"credits_50", "credits_100", "credits_200", "credits_500"};

    /**
     * The licence key of the app's Play listing goes here; this is a placeholder, no key is made.
     */
    public static final String BASE64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
}
