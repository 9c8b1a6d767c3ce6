/*
 * Completes the first task when its Collect button is tapped. It starts an interstitial load,
 * commits "Complete" for card one and saves a transaction worth a fixed 20 points. It then sets
 * adcard1 to 1, which opens card two, and refreshes the remaining-tasks and balance labels.
 * Finally it dismisses the prize dialog and loads again.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class FirstTaskCollectListener implements View.OnClickListener
{
    /**
     * Reaches the activity and database; its onClick built the dialog below.
     */
    public final FirstTaskClickListener clickListener;
    public final Dialog dialog;

    public FirstTaskCollectListener(FirstTaskClickListener clickListener, Dialog dialog)
    {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);

        // Committed before the transaction, so a failing saveTransaction leaves card one reading
        // Complete while adcard1 remains 0.
        clickListener.activity.prefsEditor.putString("AdsClickText1", "Complete");
        clickListener.activity.prefsEditor.commit();
        clickListener.activity.firstTextView.setText("Complete");

        // save transaction
        clickListener.database.saveTransaction(clickListener.activity,"First Task Done", 20);

        // adcard1 at 1 is the only value SecondTaskClickListener accepts.
        clickListener.activity.prefsEditor.putInt("adcard1", 1);
        // Remaining-tasks text: 12 minus 1.
        clickListener.activity.prefsEditor.putString("adsClickCount","11");
        clickListener.activity.prefsEditor.commit();


        // The fallback "1" only covers a missing key; after the commit above this returns "11".
        String adsClickCount =""+ clickListener.activity.prefs.getString("adsClickCount","1");
        clickListener.activity.leftAdsClickTextView.setText(adsClickCount);

        // Queried after saving, so the label matches the database after this task's record.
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

        dialog.dismiss();

        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);
    }

}
