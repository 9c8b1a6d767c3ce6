/*
 * Exit action for the cooldown dialog, installed by TwelveTaskCollectListener. It starts
 * MainActivity, dismisses the timer dialog and finishes the task screen, reaching the activity
 * through the collect listener's click listener.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.view.View;

public class TwelveTaskMainNavListener implements View.OnClickListener
{
    public final TwelveTaskCollectListener collectListener;

    public TwelveTaskMainNavListener(TwelveTaskCollectListener collectListener)
    {
        this.collectListener = collectListener;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(collectListener.clickListener.activity, MainActivity.class);
        collectListener.clickListener.activity.startActivity(intent);
        collectListener.clickListener.activity.timerDialog.dismiss();
        collectListener.clickListener.activity.finish();

    }
}
