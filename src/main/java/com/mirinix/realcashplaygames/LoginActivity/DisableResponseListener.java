/*
 * Parses the splash screen's disable-status reply and commits it to AppPrefs.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.android.volley.Response;
import com.valnoren.tnoapp.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps whether the stored user's account is disabled ("disable") and the support email, which
 * MainActivity reads.
 */
public class DisableResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public DisableResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Expects {"Disable":[{"STATUS":..,"EMAIL":..}]}. An empty array, a missing key or text
        // that isn't JSON throws JSONException, which is only logged, and this call commits
        // nothing.
        try {
            JSONObject account = new JSONObject(response).getJSONArray("Disable").getJSONObject(0);
            // Constructing AppPrefs first fills the static editor, and both values then go out in
            // a single commit.
            new AppPrefs(activity);
            AppPrefs.editor.putString(AppPrefs.disableKey, account.getString("STATUS"))
                    .putString(AppPrefs.emailKey, account.getString("EMAIL")).commit();
        } catch (JSONException e) {
            Log.e("Disable", "onResponse: " + e.getMessage());
        }
    }
}
