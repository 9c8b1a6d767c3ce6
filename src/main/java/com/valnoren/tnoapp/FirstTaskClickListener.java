/*
 * Handles taps on the first task card. An interstitial load is started before the network check,
 * so it runs even offline. With a connection and adcard1 at 0, it shows the prize dialog for 20
 * points and binds Collect to a FirstTaskCollectListener. A loaded interstitial is shown directly.
 * Offline, CoinDisplay.showOfflineMessage is called.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

public class FirstTaskClickListener implements View.OnClickListener
{
    /**
     * Screen whose prefs, labels and ad objects this listener and its collect listener use.
     */
    public final TaskActivity activity;
    public final GiftCardDatabase database;

    public FirstTaskClickListener(TaskActivity activity, GiftCardDatabase database)
    {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public void onClick(View v)
    {
        AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);
        if (CoinDisplay.isNetworkAvailable(activity)) {

            int adcard1 = activity.prefs.getInt("adcard1", 0);
            // The default 0 also covers a fresh install without an adcard1 key. Any other value
            // means card one is already collected, so the tap ends here.
            if (adcard1 == 0) {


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

                // This value only feeds the label; FirstTaskCollectListener saves a literal 20, so
                // both have to change together.
                int points = 20;
                prizeTextView.setText("" + points);


                // Only the dialog is passed on, unlike the other cards, because the points are
                // fixed in the collect handler.
                collect.setOnClickListener(new FirstTaskCollectListener(this,dialog));
                if (activity.interstitialAd.isAdLoaded()) {
                    activity.interstitialAd.show();
                    AdHelper.loadInterstitial(activity.interstitialAd.buildLoadAdConfig(), activity.adListener, activity.interstitialAd);
                }

            }

        }
        else {
            CoinDisplay.showOfflineMessage(activity);
        }

    }
}
