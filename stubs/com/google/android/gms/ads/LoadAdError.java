// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
