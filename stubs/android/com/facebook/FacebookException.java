// Stand-in for Facebook Login (com.facebook, not rebuilt): FacebookException.
package com.facebook;

/** A failed Facebook operation. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
