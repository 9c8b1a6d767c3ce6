/*
 * Button handler on the splash screen's no-internet dialog.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.view.View;

import com.valnoren.tnoapp.SplashActivity;

/**
 * Refresh on the no-internet dialog: closes it and checks the connection again.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public RefreshClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // noInternetDialog must already be set on the activity, or this throws
        // NullPointerException before the re-check runs.
        activity.noInternetDialog.dismiss();
        SplashActivity.navigateOnConnection(activity);
    }
}
