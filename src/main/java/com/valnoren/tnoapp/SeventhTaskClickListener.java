/*
 * Handles taps on the seventh task card. With a connection it reads adcard1 and then starts an
 * interstitial load. At exactly 6 it shows the prize dialog for 10 points with Collect bound to a
 * SeventhTaskCollectListener. A loaded ad is shown and then reloaded. Offline, only
 * CoinDisplay.showOfflineMessage runs.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

public class SeventhTaskClickListener implements View.OnClickListener
{
    /**
     * Screen whose prefs, labels and ad objects this listener and its collect handler use.
     */
    public final TaskActivity activity;
    public final GiftCardDatabase database;
    public SeventhTaskClickListener(TaskActivity activity, GiftCardDatabase database)
    {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onClick(View v)
    {
        if (CoinDisplay.isNetworkAvailable(activity)) {

            int adcard1 = activity.prefs.getInt("adcard1", 0);

            AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);

            // 6 means tasks one to six are collected. Any other value ends the tap after the ad
            // load, so card seven opens only in turn and only once.
            if (adcard1 == 6) {
                // The activity's listener shows the ad as soon as this load completes.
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


                // Prize of 10, which is displayed and passed on as the points to save.
                int points = 10;
                prizeTextView.setText("" + points);


                // The collect handler gets the points and the dialog it will close.
                collect.setOnClickListener(new SeventhTaskCollectListener(this,points,dialog));
                // show is only reached for a loaded ad; a reload follows in either branch.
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
