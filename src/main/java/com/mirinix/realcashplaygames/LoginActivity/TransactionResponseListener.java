/*
 * Logs the reply body at error level without parsing it.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.android.volley.Response;

/**
 * The backend has the transaction: the progress dialog closes.
 */
public class TransactionResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        Log.e("Transaction", "onResponse: " + response);
        // prepareDialog must have run first, or dialog is null here.
        CoinDisplay.dialog.dismiss();
    }
}
