/*
 * Completes the eighth task when the prize dialog's Collect button is tapped. It commits
 * "Complete" as card eight's label and shows it, saves a transaction for the points chosen by
 * EighthTaskClickListener, and advances adcard1 to 8 so the ninth card's gate opens. It then
 * refreshes the remaining-tasks and balance labels, closes the dialog and starts another
 * interstitial load. All state is reached through the click listener's activity and database.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class EighthTaskCollectListener implements View.OnClickListener
{
    /**
     * Source of the activity and database; its onClick created the dialog held below.
     */
    public final EighthTaskClickListener clickListener;
    public final int points;
    public final Dialog dialog;

    public EighthTaskCollectListener(EighthTaskClickListener clickListener, int points, Dialog dialog)
    {
        this.clickListener = clickListener;
        this.points = points;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        // The label is committed before the transaction is saved. If saveTransaction throws, the
        // card already reads Complete while adcard1 stays at 7, so the card can still be opened.
        clickListener.activity.prefsEditor.putString("AdsClickText8", "Complete");
        clickListener.activity.prefsEditor.commit();
        clickListener.activity.eightTextView.setText("Complete");

        // save transaction
        clickListener.database.saveTransaction(clickListener.activity,"Eight Task Done", points);

        // Eight tasks are now done, which is the value NineTaskClickListener waits for.
        clickListener.activity.prefsEditor.putInt("adcard1", 8);
        // Remaining-tasks text, 12 minus the 8 collected.
        clickListener.activity.prefsEditor.putString("adsClickCount","4");
        clickListener.activity.prefsEditor.commit();


        // The fallback "8" only applies to a missing key; right after the commit above, the stored
        // "4" is returned.
        String adsClickCount =""+ clickListener.activity.prefs.getString("adsClickCount","8");
        clickListener.activity.leftAdsClickTextView.setText(adsClickCount);

        // Queried after saveTransaction, so the balance label shows the database as it stands
        // after this task's record.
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
