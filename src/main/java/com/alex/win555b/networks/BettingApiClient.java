package com.alex.win555b.networks;

import android.os.Handler;
import android.os.Looper;

import com.alex.win555b.networks.requests.RequestURLs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the betting API; the BettingService paths are relative to BASE_URL.
 */
public class BettingApiClient {

    /**
     * Built once on first use and shared by all callers; every access goes through the
     * synchronized getClient.
     */
    private static Retrofit retrofit = null;

    /**
     * Synchronized so that concurrent first calls build only one client. Callbacks are posted on
     * the main looper, as Retrofit does on a device.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // Retrofit throws IllegalArgumentException unless BASE_URL ends in "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(RequestURLs.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
