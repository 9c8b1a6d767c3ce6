/*
 * Handles the Collect button on a won spin's result dialog. If an interstitial is already loaded,
 * it is shown and crediting is left to a WinAdListener installed on the activity. Otherwise, with
 * the network available, the win is saved at once, the coin label is refreshed and the dialog is
 * closed. Offline, only a message is shown and the dialog stays open.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;

import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

public class CollectWinClickListener implements View.OnClickListener {

        public final WheelResultListener resultListener;
        /**
         * Coins the wheel landed on, credited either here or by WinAdListener.
         */
        public final int winAmount;
        public final Dialog dialog;

        public CollectWinClickListener(WheelResultListener resultListener, int winAmount, Dialog dialog) {
            this.resultListener = resultListener;
            this.winAmount = winAmount;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View collect) {
            if (resultListener.spin.interstitialAd.isAdLoaded()) {
                resultListener.spin.interstitialAd.show();
                resultListener.spin.interstitialAd.loadAd(resultListener.spin.interstitialAd.buildLoadAdConfig().withAdListener(resultListener.spin.adListener).build());

                // Replaces the activity's listener, so the next load routes dismissal to WinAdListener
                // for this win amount. Only here, where the win is not credited at once.
                resultListener.spin.adListener = new WinAdListener(this);

                resultListener.spin.interstitialAd.loadAd(resultListener.spin.interstitialAd.buildLoadAdConfig().withAdListener(resultListener.spin.adListener).build());
            } else if(CoinDisplay.isNetworkAvailable(resultListener.spin)){
                resultListener.spin.spinButton.setVisibility(View.VISIBLE);
                GiftCardDatabase database = new GiftCardDatabase(resultListener.spin);
                database.saveTransaction(resultListener.spin,  "Special Spin", winAmount);

                String getCoin = database.getTotalAmount();
                String getCoinWithDraw = database.getLastWithdrawAmount();

                // When the last withdrawal amount parses as an int it is raised by the win, e.g.
                // 120 becomes 170 for a win of 50; a null or non-numeric value throws here and the
                // withdrawal is left as it was.
                try {
                    int getCoinNew = Integer.parseInt(getCoinWithDraw);
                    database.saveWithdrawal(getCoinNew + winAmount);
                } catch (Exception ignored) {
                }

                // Read again so the label shows the raised figure.
                getCoinWithDraw = database.getLastWithdrawAmount();

                // The label prefers the withdrawal figure, then the total, then "00".
                if (getCoinWithDraw == null) {
                    if (getCoin == null) {
                        resultListener.spin.totalCoinText.setText("00");
                    } else {
                        resultListener.spin.totalCoinText.setText(getCoin);
                    }
                } else {
                    resultListener.spin.totalCoinText.setText(getCoinWithDraw);
                }
                dialog.dismiss();

                resultListener.spin.interstitialAd.loadAd(resultListener.spin.interstitialAd.buildLoadAdConfig().withAdListener(resultListener.spin.adListener).build());
            } else {
                CoinDisplay.showOfflineMessage(resultListener.spin);
            }

        }
    }
