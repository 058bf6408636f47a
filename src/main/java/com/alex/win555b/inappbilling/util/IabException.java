package com.alex.win555b.inappbilling.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an associated
 * IabResult (an error). To get the IabResult that caused this exception to be thrown, call
 * {@link #getResult()}.
 */
public class IabException extends Exception {


	/**
	 * Always non-null when built through these constructors, since every one ends up assigning the
	 * given IabResult.
	 */
	IabResult result;

    public IabException(int responseCode, String message) {
        this(new IabResult(responseCode, message));
    }
    public IabException(int responseCode, String message, Exception cause) {
        this(new IabResult(responseCode, message), cause);
    }
    public IabException(IabResult r) {
        this(r, null);
    }
    /**
     * The exception message is taken from the result, so it already carries the response
     * description added by IabResult.
     */
    public IabException(IabResult r, Exception cause) { 
        super(r.getMessage(), cause);
        result = r;
    }
    
    /** Returns the IabResult (error) that this exception signals. */
    public IabResult getResult() { return result; }
}
