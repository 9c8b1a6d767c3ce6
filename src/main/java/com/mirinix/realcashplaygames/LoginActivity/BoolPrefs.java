/*
 * Reads and writes booleans in a private "BoolPrefs" file, kept apart from AppPrefs' "MyPref".
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags by key (the lockouts of the earning screens), kept across restarts.
 */
public class BoolPrefs {

    public static SharedPreferences flags(Context context) {
        return context.getSharedPreferences("BoolPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Gives defaultValue when the key was never stored.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return flags(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously, so a read right after this call sees the new value.
        flags(context).edit().putBoolean(key, value).commit();
    }
}
