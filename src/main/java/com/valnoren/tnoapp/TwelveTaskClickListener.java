/*
 * Handles taps on the twelfth and last task card. Inside a network check it starts one
 * interstitial load, reads adcard1 and starts another. At exactly 11 it shows the prize dialog for
 * 30 points and binds Collect to a TwelveTaskCollectListener, which also starts the 24-hour
 * cooldown. A loaded ad is shown and then reloaded. Offline, only CoinDisplay.showOfflineMessage
 * runs.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

public class TwelveTaskClickListener implements View.OnClickListener
{
    /**
     * Screen whose prefs, labels, timer and interstitial this listener and its collect handler
     * use.
     */
    public final TaskActivity activity;
    public final GiftCardDatabase database;
    public TwelveTaskClickListener(TaskActivity activity, GiftCardDatabase database)
    {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onClick(View v)
    {
        if (CoinDisplay.isNetworkAvailable(activity)) {

            AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);

            int adcard1 = activity.prefs.getInt("adcard1", 0);

            AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);

            // 11 means tasks one to eleven are collected. After this card's collect, adcard1 is
            // 12, which matches no card's gate, so no card opens until a reset.
            if (adcard1 == 11) {
                // Uses the activity's listener, so the ad shows when this load completes.
                activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig()
                        .withAdListener(activity.adListener)
                        .build());
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.sdds);

                final Button collect = dialog.findViewById(R.id.btncol);
                final TextView prizeTextView = dialog.findViewById(R.id.hj);
                dialog.show();
                collect.setText("Collect");
                try {
                    dialog.show();
                } catch (Exception e) {
                }

                // Prize of 30, the largest of the twelve, which is displayed and passed on as the
                // points to save.
                int points = 30;
                prizeTextView.setText("" + points);


                // The collect handler gets the points and the dialog, and later reaches the
                // activity through this listener to start the countdown.
                collect.setOnClickListener(new TwelveTaskCollectListener(this,points,dialog));
                // show only runs for an ad that is already loaded; both branches reload.
                if (activity.interstitialAd.isAdLoaded()) {
                    activity.interstitialAd.show();
                    AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);
                }
                else
                {
                    AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);
                }
            }
        }
        else {
            CoinDisplay.showOfflineMessage(activity);
        }

    }
}
