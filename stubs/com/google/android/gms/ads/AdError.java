// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): why no ad was had.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
