// Stand-in for the Facebook SDK's error: unchecked.
package com.facebook;

public class FacebookException extends RuntimeException {
}
