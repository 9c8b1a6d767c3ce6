/*
 * Handles cancel of the splash screen's no-internet dialog.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.DialogInterface;

import com.valnoren.tnoapp.SplashActivity;

/**
 * Cancelling the no-internet dialog checks the connection again.
 */
public class NoInternetCancelListener implements DialogInterface.OnCancelListener {
    public final SplashActivity activity;

    public NoInternetCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by back press or an outside touch leads to the same re-check as
        // RefreshClickListener, so both ways out of the dialog behave alike.
        dialog.dismiss();
        SplashActivity.navigateOnConnection(activity);
    }
}
