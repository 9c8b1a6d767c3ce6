/*
 * On a failed transaction post, logs the error and closes CoinDisplay's non-cancelable progress
 * dialog so the screen isn't left blocked. prepareDialog must have run first.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TransactionErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Transaction", "onErrorResponse: " + error.getMessage());
        CoinDisplay.dialog.dismiss();
    }
}
