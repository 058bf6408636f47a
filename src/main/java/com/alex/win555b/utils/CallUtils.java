package com.alex.win555b.utils;

import android.util.Log;

import com.alex.win555b.manager.SessionManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallUtils {

    public static final String TAG = "CallUtils";

    private static final int RETRIES = 3;

    /**
     * Enqueues the call; a transport failure (IOException) is retried up to RETRIES times with a
     * clone of the call before the callback's onFailure is called. Once the callback's onResponse
     * or final onFailure has returned, the betting queue is handed on to its next request.
     */
    public static <T> void enqueueWithRetry(Call<T> call, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            // One counter per enqueueWithRetry. Every retry reuses this callback, so the counter
            // carries over: at most 1 + 3 = 4 attempts.
            private int retries = RETRIES;

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
                SessionManager.getInstance().getBettingManager().requestReceived();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Only transport errors are retried; HTTP error statuses arrive in onResponse and
                // are passed on as they are.
                if (t instanceof IOException && retries-- > 0) {
                    Log.w(TAG, "Retrying " + call.request().url() + ": " + t);
                    // A Retrofit call runs only once, hence the clone.
                    call.clone().enqueue(this);
                    return;
                }
                callback.onFailure(call, t);
                SessionManager.getInstance().getBettingManager().requestReceived();
            }
        });
    }
}
