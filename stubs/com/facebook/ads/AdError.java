// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a failed ad's reason.
package com.facebook.ads;

public class AdError {
    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
