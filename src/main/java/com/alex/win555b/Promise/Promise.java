package com.alex.win555b.Promise;

import android.util.Log;

import java.util.ArrayList;

/**
 * A chain of steps run one after another on a background thread of its own. then() appends a step
 * and returns this same promise, so fulfill() may be called on the result of the last then().
 * fulfill() returns at once; each call starts a new thread, so separate promises run independently.
 * A step that throws ends its chain; the steps after it do not run.
 */
public class Promise {

    public static final String TAG = "Promise";

    private ArrayList<PromiseRunnableThen> mSteps = new ArrayList<>();

    public Promise then(PromiseRunnableThen step) {
        mSteps.add(step);
        return this;
    }

    public void fulfill(final Object value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = value;
                for (PromiseRunnableThen step : mSteps) {
                    try {
                        result = step.run(new Object[]{result});
                    } catch (Throwable e) {
                        // Caught here so that a failing step ends only its own chain, not the app.
                        Log.e(TAG, "Promise chain stopped", e);
                        return;
                    }
                }
            }
        }).start();
    }
}
