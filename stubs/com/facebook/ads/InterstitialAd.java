// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): an interstitial
// reports loaded, displayed and dismissed to the listener of its last load.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends ShownAd<InterstitialAdListener> {

    public interface InterstitialShowAdConfig {
    }

    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    @Override
    void onShown() {
        listener.onInterstitialDisplayed(this);
    }

    @Override
    void onClosed() {
        listener.onInterstitialDismissed(this);
    }
}
