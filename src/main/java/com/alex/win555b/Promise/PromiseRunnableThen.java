package com.alex.win555b.Promise;

import org.json.JSONException;

/**
 * One step of a Promise chain. result[0] is the value handed to fulfill for the first step, and
 * the previous step's return value for every later step.
 */
public interface PromiseRunnableThen {
    Object run(Object[] result) throws JSONException;
}
