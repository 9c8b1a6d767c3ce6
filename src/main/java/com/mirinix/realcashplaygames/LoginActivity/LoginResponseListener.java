/*
 * Handles the splash screen's login reply for the stored user.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.android.volley.Response;
import com.valnoren.tnoapp.Json;
import com.valnoren.tnoapp.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The splash screen's login reply for the stored user: keeps the refer code and, for a known
 * user, fetches the transactions back, as Json.login does.
 */
public class LoginResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public LoginResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Only the first entry of "UserData" is read. An empty array or a missing key throws
            // JSONException, which is only logged.
            JSONObject user = new JSONObject(response).getJSONArray("UserData").getJSONObject(0);
            new AppPrefs(activity);
            // The refer code is committed before STATUS is checked, so it is kept even when the
            // user is unknown.
            AppPrefs.editor.putString("refercode", user.getString("ReferCode")).commit();
            // This is a text match: STATUS "true", or JSON true, which getString turns into
            // "true", fetches the transactions, while "True" or "1" doesn't.
            if ("true".equals(user.getString("STATUS"))) {
                Json.fetchTransactions(activity);
            }
        } catch (JSONException e) {
            Log.e("Login", "onResponse: " + e.getMessage());
        }
    }
}
