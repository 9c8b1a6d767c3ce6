/*
 * Logs the reply at error level under "Withdraw" only; nothing is parsed, stored or shown to the
 * user.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.android.volley.Response;

/**
 * The backend's reply to a withdrawal request.
 */
public class VolleyResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
        Log.e("Withdraw", "onResponse: " + response);
    }
}
