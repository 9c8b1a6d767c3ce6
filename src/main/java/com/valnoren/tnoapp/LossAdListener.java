/*
 * Interstitial listener that CollectLossClickListener installs after a lost spin. It reaches the
 * activity through the click listener's resultListener.spin for views, the ad and the log tag.
 * Each ad is shown as soon as it loads, and on dismissal the spin button is shown again and the
 * loss dialog closed. The other callbacks only log.
 */
package com.valnoren.tnoapp;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class LossAdListener implements InterstitialAdListener {

    /**
     * Click listener whose dialog this closes and through which the activity is reached.
     */
    public final CollectLossClickListener collectListener;

    public LossAdListener(CollectLossClickListener collectListener) {
        this.collectListener = collectListener;
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load is only logged; the button and dialog keep the state the click already
        // gave them.
        StringBuilder message = AdHelper.buildLogMessage("Interstitial ad failed to load: ");
        AdHelper.logAdError(adError, message, collectListener.resultListener.spin.logTag);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d(collectListener.resultListener.spin.logTag, "Interstitial ad is loaded and ready to be displayed!");
        // Show the ad
        collectListener.resultListener.spin.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d(collectListener.resultListener.spin.logTag, "Interstitial ad clicked!");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d(collectListener.resultListener.spin.logTag, "Interstitial ad impression logged!");
    }


    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The click itself already closed this dialog; Dialog.dismiss on a dialog that is not
        // showing has no effect.
        collectListener.resultListener.spin.spinButton.setVisibility(View.VISIBLE);
        collectListener.dialog.dismiss();
        // Interstitial dismissed callback
        Log.e(collectListener.resultListener.spin.logTag, "Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
        Log.e(collectListener.resultListener.spin.logTag, "Interstitial ad displayed.");
    }

}
