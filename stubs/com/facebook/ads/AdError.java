/*
 * Stand-in for the Facebook Audience Network SDK's AdError (an ad service, not rebuilt here): a
 * message that the listener reads.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
