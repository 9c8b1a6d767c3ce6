/*
 * Button handler for the login screen's refer-code dialog.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valnoren.tnoapp.LoginActivity;
import com.valnoren.tnoapp.MainActivity;

/**
 * Skip on the login screen's refer-code dialog: closes it and goes home.
 */
public class SkipCodeListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public SkipCodeListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it doesn't outlive its activity. finish also
        // removes the login screen, so Back from MainActivity doesn't return to it.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
