/*
 * Finishes the last task and starts the 24-hour cooldown. After the same label, transaction,
 * counter and balance steps as the other collect handlers, with adcard1 set to 12 and the
 * remaining count to "0", it calls the activity's startCountdown. It schedules an AlertReceiver
 * broadcast one day ahead and sets the Adscard flag. It then gives the timer dialog's exit button
 * a TwelveTaskMainNavListener and shows that dialog before closing the prize dialog.
 */
package com.valnoren.tnoapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;

import java.util.GregorianCalendar;

public class TwelveTaskCollectListener implements View.OnClickListener
{
    /**
     * Path to the activity, database, timer dialog and exit button.
     */
    public final TwelveTaskClickListener clickListener;
    public final int points;
    public final Dialog dialog;

    public TwelveTaskCollectListener(TwelveTaskClickListener clickListener, int points, Dialog dialog)
    {
        this.clickListener = clickListener;
        this.points = points;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);

        // Committed before the save, so a throwing saveTransaction leaves card twelve Complete
        // while adcard1 is still 11 and no countdown starts.
        clickListener.activity.prefsEditor.putString("AdsClickText12", "Complete");
        clickListener.activity.prefsEditor.commit();
        clickListener.activity.twelveTextView.setText("Complete");

        // save transaction
        clickListener.database.saveTransaction(clickListener.activity,"Twelve Task Done", points);

        // 12 matches no card's gate, so every card stays closed until resetTasksIfDue sets it back
        // to 0.
        clickListener.activity.prefsEditor.putInt("adcard1", 12);
        clickListener.activity.prefsEditor.putString("adsClickCount","0");
        clickListener.activity.prefsEditor.commit();


        // The fallback only applies to a missing key; after the commit above this reads "0".
        String adsClickCount =""+ clickListener.activity.prefs.getString("adsClickCount","12");
        clickListener.activity.leftAdsClickTextView.setText(adsClickCount);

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

        // Counts down from the activity's millisLeft, normally a full 86,400,000 ms after onStart
        // or a reset. Its ticks run after this method returns, when Adscard below is already true,
        // so the dialog's text is kept current.
        clickListener.activity.startCountdown();

        // Schedule an alert for 24 hours from now
        Activity activity = clickListener.activity;
        // Now plus 86,400,000 ms, the same span as the countdown.
        Long alertTime = new GregorianCalendar().getTimeInMillis() + (24*60*60*1000);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

        Intent alertIntent = new Intent(activity, AlertReceiver.class);
        alertIntent.putExtra("id4",5);

        // RTC_WAKEUP fires at wall-clock time even while the device sleeps. With request code 5
        // and FLAG_UPDATE_CURRENT, a later collect reuses the same PendingIntent, and setting an
        // alarm with an equal PendingIntent replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, PendingIntent.getBroadcast(activity,5,alertIntent,PendingIntent.FLAG_UPDATE_CURRENT));

        // From here on, updateTimerText writes to the dialog and a later onCreate shows the dialog
        // straight away.
        BoolPrefs.putBoolean(clickListener.activity.getApplicationContext(), "Adscard", true);

        // onCreate installs an exit handler only when Adscard was already true, so one is set here
        // for the dialog shown now.
        clickListener.activity.exitButton.setOnClickListener(new TwelveTaskMainNavListener(this));
        clickListener.activity.timerDialog.show();
        dialog.dismiss();
        AdHelper.loadInterstitial(clickListener.activity.interstitialAd.buildLoadAdConfig(), clickListener.activity.adListener, clickListener.activity.interstitialAd);

    }



}
