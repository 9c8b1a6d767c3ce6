/*
 * Completes the sixth task when its Collect button is tapped. After an interstitial load it
 * commits "Complete" for card six, saves a transaction for the 8 points passed in, and sets
 * adcard1 to 6 so card seven opens. It then refreshes the remaining-tasks and balance labels and
 * dismisses the prize dialog.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class SixthTaskCollectListener implements View.OnClickListener
{
    /**
     * Source of the activity and database; its onClick created the dialog below.
     */
    public final SixthTaskClickListener clickListener;
    public final int points;
    public final Dialog dialog;

    public SixthTaskCollectListener(SixthTaskClickListener clickListener, int points, Dialog dialog)
    {
        this.clickListener = clickListener;
        this.points = points;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);

        // Committed before the save, so if saveTransaction throws the label is Complete while
        // adcard1 remains 5.
        clickListener.activity.prefsEditor.putString("AdsClickText6", "Complete");
        clickListener.activity.prefsEditor.commit();
        clickListener.activity.sixTextView.setText("Complete");

        // save transaction
        clickListener.database.saveTransaction(clickListener.activity,"Six Task Done", points);

        // 6 is the value SeventhTaskClickListener checks for.
        clickListener.activity.prefsEditor.putInt("adcard1", 6);
        // Remaining-tasks text: 12 minus 6.
        clickListener.activity.prefsEditor.putString("adsClickCount","6");
        clickListener.activity.prefsEditor.commit();


        // The fallback "6" only matters for a missing key; after the commit above the stored "6"
        // is read.
        String adsClickCount =""+ clickListener.activity.prefs.getString("adsClickCount","6");
        clickListener.activity.leftAdsClickTextView.setText(adsClickCount);

        // Read after saving, so the balance shows the database after this record.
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
    }

}
