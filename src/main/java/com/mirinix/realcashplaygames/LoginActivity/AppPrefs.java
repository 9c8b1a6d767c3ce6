/*
 * Opens the app's private "MyPref" preferences and keeps them in static fields, with the key names
 * the screens use for login state, user details, disable status and support email.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences and its editor. Constructing one (re)opens them for the given
 * context; the screens then reach them statically.
 */
public class AppPrefs {

    public static final String prefKey = "MyPref";
    public static final String loginKey = "LoginORnot";
    public static final String userNameKey = "username";
    public static final String userNumberKey = "usernumber";
    public static final String disableKey = "disableStatus";
    public static final String emailKey = "supportEmail";

    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    /**
     * edit() gives a fresh editor on each call, so uncommitted changes on the previous static
     * editor are dropped here.
     */
    public AppPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
