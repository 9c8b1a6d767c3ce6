/*
 * Completes the fourth task when its Collect button is tapped. After starting an interstitial
 * load, it commits "Complete" for card four, saves a transaction for the 15 points passed in, and
 * sets adcard1 to 4 so card five opens. It refreshes the remaining-tasks and balance labels,
 * closes the prize dialog and loads again.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class FourthTaskCollectListener implements View.OnClickListener
{
    /**
     * Source of the activity and database; the dialog below came from its onClick.
     */
    public final FourthTaskClickListener clickListener;
    public final int points;
    public final Dialog dialog;

    public FourthTaskCollectListener(FourthTaskClickListener clickListener, int points, Dialog dialog)
    {
        this.clickListener = clickListener;
        this.points = points;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);

        // Written first, so if saveTransaction throws the card reads Complete while adcard1 stays
        // at 3.
        clickListener.activity.prefsEditor.putString("AdsClickText4", "Complete");
        clickListener.activity.prefsEditor.commit();
        clickListener.activity.fourTextView.setText("Complete");

        // save transaction
        clickListener.database.saveTransaction(clickListener.activity,"Four Task Done", points);

        // 4 is the value FifthTaskClickListener requires.
        clickListener.activity.prefsEditor.putInt("adcard1", 4);
        // Remaining-tasks text: 12 minus 4.
        clickListener.activity.prefsEditor.putString("adsClickCount","8");
        clickListener.activity.prefsEditor.commit();


        // The fallback "6" only applies to a missing key; after the commit above, "8" is returned.
        String adsClickCount =""+ clickListener.activity.prefs.getString("adsClickCount","6");
        clickListener.activity.leftAdsClickTextView.setText(adsClickCount);

        // Read after the transaction is saved, so the balance shows the database after this
        // record.
        String totalAmount = clickListener.database.getTotalAmount();
        String lastWithdrawAmount = clickListener.database.getLastWithdrawAmount();

        if (lastWithdrawAmount==null)
        {
            if (totalAmount==null)
            {
                clickListener.activity.totalSpinTextView.setText("00");
            }
            else
            {
                clickListener.activity.totalSpinTextView.setText(totalAmount);
            }
        }
        else
        {
            clickListener.activity.totalSpinTextView.setText(lastWithdrawAmount);
        }

        // Dismissed only after all updates have run.
        dialog.dismiss();

        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);
    }
}
