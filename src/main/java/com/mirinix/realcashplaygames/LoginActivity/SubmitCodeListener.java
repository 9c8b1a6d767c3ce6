/*
 * Handles Submit in the login screen's refer-code dialog.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valnoren.tnoapp.Json;
import com.valnoren.tnoapp.LoginActivity;
import com.valnoren.tnoapp.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Submit on the login screen's refer-code dialog: sends the code, as ReferCollectActivity's
 * Submit does, closes the dialog and goes home.
 */
public class SubmitCodeListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final EditText codeEditText;
    public final Dialog dialog;

    public SubmitCodeListener(LoginActivity activity, EditText codeEditText, Dialog dialog) {
        this.activity = activity;
        this.codeEditText = codeEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String code = codeEditText.getText().toString();
        // Empty text marks the field and keeps the dialog open, and offline shows a toast and also
        // keeps it open. The text isn't trimmed, so a single space counts as a code.
        if (code.isEmpty()) {
            codeEditText.setError("Enter Refer Code");
        } else if (CoinDisplay.isNetworkAvailable(activity)) {
            // One Date feeds both strings so they agree, and both use the default locale. The time
            // 14:05:09 gives "02:05:09 PM", and the date is day-month-year with a four-digit year.
            Date now = new Date();
            Json.checkReferCode(activity, code, new SimpleDateFormat("dd-MM-yyyy").format(now),
                    new SimpleDateFormat("hh:mm:ss a").format(now));
            // The screen closes right after sending, without waiting for the backend's reply.
            dialog.dismiss();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            CoinDisplay.showOfflineMessage(activity);
        }
    }
}
