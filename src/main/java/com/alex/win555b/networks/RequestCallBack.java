package com.alex.win555b.networks;

/**
 * Callback for the asynchronous API requests
 */
public interface RequestCallBack<T> {

    /**
     * @param response the response of the API request
     */
    void onResponse(T response);

    /**
     * Makes the request again
     */
    void doRequest();
}
