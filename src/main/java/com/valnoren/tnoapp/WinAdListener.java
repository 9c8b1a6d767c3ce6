package com.valnoren.tnoapp;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

/**
 * Interstitial listener for a collected win. The coins are credited when the ad is dismissed, or
 * when no ad can be loaded, not when the button is pressed.
 */
public class WinAdListener implements InterstitialAdListener {

   public final CollectWinClickListener collectListener;

   public WinAdListener(CollectWinClickListener collectListener) {
      this.collectListener = collectListener;
   }

   @Override
   public void onError(Ad ad, AdError adError) {
      StringBuilder message = AdHelper.buildLogMessage("Interstitial ad failed to load: ");
      AdHelper.logAdError(adError, message, collectListener.resultListener.spin.logTag);
      // With no ad to wait for, the win is credited as if one had been closed.
      onInterstitialDismissed(ad);
   }

   /**
    * Shows the ad as soon as it loads.
    */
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
      // The win is credited only while its dialog is open, so an ad that reports here after the
      // win was collected credits nothing, and only when CoinDisplay.isNetworkAvailable allows it.
      // Otherwise the requirement message is shown and the dialog stays open.
      if (collectListener.dialog.isShowing() && CoinDisplay.isNetworkAvailable(collectListener.resultListener.spin)) {
         collectListener.resultListener.spin.spinButton.setVisibility(View.VISIBLE);
         GiftCardDatabase database = new GiftCardDatabase(collectListener.resultListener.spin);
         database.saveTransaction(collectListener.resultListener.spin, "Special Spin", collectListener.winAmount);

         String getCoin = database.getTotalAmount();
         String getCoinWithDraw = database.getLastWithdrawAmount();

         // A null or non-numeric last withdraw amount makes parseInt throw, leaving the withdrawal
         // total unchanged. For example, "120" plus a 30-coin win saves 150.
         try {
            int getCoinNew = Integer.parseInt(getCoinWithDraw);
            database.saveWithdrawal(getCoinNew + collectListener.winAmount);
         } catch (Exception ignored) {
         }

         // Re-read after saving so the label shows the new total.
         getCoinWithDraw = database.getLastWithdrawAmount();

         if (getCoinWithDraw == null) {
            if (getCoin == null) {
               collectListener.resultListener.spin.totalCoinText.setText("00");
            } else {
               collectListener.resultListener.spin.totalCoinText.setText(getCoin);
            }
         } else {
            collectListener.resultListener.spin.totalCoinText.setText(getCoinWithDraw);
         }
         collectListener.dialog.dismiss();

         // Loads with whichever listener spin.adListener holds at this moment.
         collectListener.resultListener.spin.interstitialAd.loadAd(collectListener.resultListener.spin.interstitialAd.buildLoadAdConfig().withAdListener(collectListener.resultListener.spin.adListener).build());
      } else if (collectListener.dialog.isShowing()) {
         CoinDisplay.showOfflineMessage(collectListener.resultListener.spin);
      }

      // Interstitial dismissed callback
      Log.e(collectListener.resultListener.spin.logTag, "Interstitial ad dismissed.");

   }

   @Override
   public void onInterstitialDisplayed(Ad ad) {
      // Interstitial displayed callback
      Log.e(collectListener.resultListener.spin.logTag, "Interstitial ad displayed.");
   }

}
