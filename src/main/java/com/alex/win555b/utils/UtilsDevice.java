package com.alex.win555b.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;

public class UtilsDevice {

    /**
     * The device's ANDROID_ID, "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null, so callers can concatenate or compare it without a check.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The installed app's version code, 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 doubles as unknown, so callers cannot tell it from a real 0.
            return 0;
        }
    }

    /**
     * The language of the default locale, e.g. "en".
     */
    public static String getAppLanguage() {
        // Only the language part, without country: en-GB gives en.
        return Locale.getDefault().getLanguage();
    }

    /**
     * The current FCM registration token, "" while there is none.
     */
    public static String getFCMToken() {
        // getToken returns null until a token has been generated.
        String token = FirebaseInstanceId.getInstance().getToken();
        return token == null ? "" : token;
    }
}
