package com.alex.win555b.inappbilling.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse()} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {


	int response;
    String message;
    
    public IabResult(int response, String message) {
        this.response = response;
        // A null, empty or all-whitespace message falls back to the plain response description, so
        // getMessage() never returns an empty text from here.
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        }
        else {
            // Example: response 7 with "Purchase failed" gives "Purchase failed (response: " plus
            // the description of 7 plus ")".
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public String getMessage() { return message; }
    public int getResponse() { return response; }
    /**
     * Only code 0 counts as success. Every other code, including negative ones, is a failure.
     */
    public boolean isSuccess() { return response == 0; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return "IabResult: " + getMessage(); }
}
