/*
 * Handles the "Try Again" button on a lost spin's result dialog: it shows the spin button again
 * and closes the dialog, then requests interstitials for the activity.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;

public class CollectLossClickListener implements View.OnClickListener {


        public final WheelResultListener resultListener;

        public final Dialog dialog;

        public CollectLossClickListener(WheelResultListener resultListener, Dialog dialog) {
            this.resultListener = resultListener;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View Msg) {
            resultListener.spin.spinButton.setVisibility(View.VISIBLE);
            dialog.dismiss();
            resultListener.spin.interstitialAd.loadAd(resultListener.spin.interstitialAd.buildLoadAdConfig().withAdListener(resultListener.spin.adListener).build());

            // Replaces the activity's listener, so later loads report to LossAdListener, whose
            // dismissal also shows the spin button and closes this dialog.
            resultListener.spin.adListener = new LossAdListener(this);

            resultListener.spin.interstitialAd.loadAd(resultListener.spin.interstitialAd.buildLoadAdConfig().withAdListener(resultListener.spin.adListener).build());
        }
    }
