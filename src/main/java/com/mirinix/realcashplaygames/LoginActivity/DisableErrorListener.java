/*
 * Logs a failed disable-status request under the "Disable" tag and leaves the stored status as it
 * was.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DisableErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Disable", "onErrorResponse: " + error.getMessage());
    }
}
