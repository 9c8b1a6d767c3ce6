/*
 * Button handler on the splash screen's no-internet dialog.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valnoren.tnoapp.SplashActivity;

/**
 * Opens the system's network settings, to switch data on.
 */
public class OpenDataClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public OpenDataClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The settings screen opens over the splash. Nothing here checks the connection again on
        // return; the dialog's Refresh button does that.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
